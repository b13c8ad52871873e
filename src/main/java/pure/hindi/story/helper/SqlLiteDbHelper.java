/*
 * Opens the recipe database bundled in the app's assets, copying it to the app's database folder on
 * first use, and reads recipes from it: all of them in id order, or the one with a given id (null
 * where no row has that id). close() releases the database once the reads are done.
 */
package pure.hindi.story.helper;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SqlLiteDbHelper {

    private static final String DATABASE_NAME = "recipe.db";
    private final Context mContext;
    private SQLiteDatabase mDataBase;

    public SqlLiteDbHelper(Context context) {
        mContext = context;
    }

    public void openDataBase() {
        File dbFile = mContext.getDatabasePath(DATABASE_NAME);
        if (!dbFile.exists()) {
            copyDataBase(dbFile);
        }
        mDataBase = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
    }

    public void close() {
        mDataBase.close();
    }

    private void copyDataBase(File dbFile) {
        dbFile.getParentFile().mkdirs();
        try (InputStream in = mContext.getAssets().open(DATABASE_NAME);
             OutputStream out = new FileOutputStream(dbFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } catch (IOException e) {
            dbFile.delete();
            throw new IllegalStateException("Cannot copy " + DATABASE_NAME, e);
        }
    }

    public List<Recipe> getAllRecipe() {
        return read(mDataBase.rawQuery("SELECT id, title, description, image FROM recipe ORDER BY id", null));
    }

    public List<Recipe> getRecipe(int id) {
        List<Recipe> recipeList = read(mDataBase.rawQuery(
                "SELECT id, title, description, image FROM recipe WHERE id = ?",
                new String[]{String.valueOf(id)}));
        return recipeList.isEmpty() ? null : recipeList;
    }

    private List<Recipe> read(Cursor cursor) {
        List<Recipe> recipeList = new ArrayList<Recipe>();
        try {
            while (cursor.moveToNext()) {
                Recipe recipe = new Recipe();
                recipe.setID(cursor.getInt(0));
                recipe.setTitle(cursor.getString(1));
                recipe.setDiscription(cursor.getString(2));
                recipe.setBlob(cursor.getBlob(3));
                recipeList.add(recipe);
            }
        } finally {
            cursor.close();
        }
        return recipeList;
    }
}
