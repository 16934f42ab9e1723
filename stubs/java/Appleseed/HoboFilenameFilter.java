// Stand-in for HOBOware's Appleseed.HoboFilenameFilter: file name helpers.
package Appleseed;

public class HoboFilenameFilter {
    // the lower-case text after the last dot, empty when there is none
    public static String getExtension(String name) {
        int dot = name.lastIndexOf('.');
        return dot == -1 ? "" : name.substring(dot + 1).toLowerCase();
    }
}
