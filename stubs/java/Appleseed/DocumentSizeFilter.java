// Stand-in for HOBOware's Appleseed.DocumentSizeFilter: keeps a document at most a number of characters long.
package Appleseed;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class DocumentSizeFilter extends DocumentFilter {
    private final int maxCharacters;

    public DocumentSizeFilter(int maxCharacters) {
        this.maxCharacters = maxCharacters;
    }

    @Override
    public void insertString(FilterBypass fb, int offset, String text, AttributeSet attr) throws BadLocationException {
        replace(fb, offset, 0, text, attr);
    }

    @Override
    public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs) throws BadLocationException {
        if (text == null) {
            text = "";
        }
        int room = maxCharacters - (fb.getDocument().getLength() - length);
        if (room < text.length()) {
            text = text.substring(0, Math.max(room, 0));
        }
        fb.replace(offset, length, text, attrs);
    }
}
