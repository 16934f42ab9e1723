// Stand-in for HOBOware's Appleseed.view.Brand: the product's names.
package Appleseed.view;

public class Brand {
    public static final String PRODUCT_NAME_FOLDER = "HOBOware";
}
