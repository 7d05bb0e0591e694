// Stand-in for the kankan android-wheel widget (not served by any registry): what a WheelView shows,
// one line of text per item. The app never names this type.
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
