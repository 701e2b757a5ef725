/*
 * Plain holder pairing an integer code with a title string.
 */
package app.model;

public class ItemInfo {
    public int code;
    public String title;
}
