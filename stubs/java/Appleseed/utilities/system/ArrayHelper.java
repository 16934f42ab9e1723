// Stand-in for HOBOware's Appleseed.utilities.system.ArrayHelper.
package Appleseed.utilities.system;

public class ArrayHelper {
    public static boolean contains(String value, String[] array) {
        for (String item : array) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
