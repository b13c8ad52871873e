/*
 * A class with no members; no data is stored or read through it.
 */
package pure.hindi.story.services;

public class OtherServicesLink {

}
