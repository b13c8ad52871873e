/*
 * Holds a static package-name slot, left unset until assigned, and a developer-mode flag fixed at
 * false.
 */
package pure.hindi.story.services;

public class OtherServicesConst {
    public static String PACKAGE_NAME;

    private OtherServicesConst() {
    }

    public static class Config {
        public static final boolean DEVELOPER_MODE = false;
    }
}
