// Stand-in for HOBOware's Appleseed.FieldVerifierNotify: told why a field did not verify.
package Appleseed;

public interface FieldVerifierNotify {
    void warningMessage(FieldVerifierMessage event);
}
