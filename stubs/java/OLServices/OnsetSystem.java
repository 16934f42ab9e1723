// Stand-in for HOBOware's OLServices.OnsetSystem: the program's system services.
package OLServices;

public class OnsetSystem {
    public void writeLoggingMessage(String message) {
        System.err.println(message);
    }

    public static boolean isMacintosh() {
        return System.getProperty("os.name", "").startsWith("Mac");
    }
}
