/**
 * A caller of the resource-id classes, as library code uses them: an attribute's id is read through its
 * styleable array and index constant, and other resources by their ids.
 */
public class StyledAttributes {
    public static void main(String[] args) {
        int[] titleIndicator = com.google.android.gms.R.styleable.TitlePageIndicator;
        int textSize = titleIndicator[com.google.android.gms.R.styleable.TitlePageIndicator_android_textSize];
        int[] circleIndicator = android.support.v4.R.styleable.CirclePageIndicator;
        int centered = circleIndicator[android.support.v4.R.styleable.CirclePageIndicator_centered];
        System.out.printf("TitlePageIndicator android:textSize  0x%08x%n", textSize);
        System.out.printf("CirclePageIndicator centered         0x%08x%n", centered);
        System.out.printf("android.support.v4 layout actionbar  0x%08x%n", android.support.v4.R.layout.actionbar);
        System.out.printf("android.support.v13 string accept    0x%08x%n", android.support.v13.R.string.accept);
        System.out.printf("gms color transparent                0x%08x%n", com.google.android.gms.R.color.transparent);
    }
}
