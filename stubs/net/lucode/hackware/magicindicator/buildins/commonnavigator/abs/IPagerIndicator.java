// Stand-in for MagicIndicator's IPagerIndicator: the mark drawn under the titles, given their bounds and the pager's position.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.graphics.Rect;

import java.util.List;

public interface IPagerIndicator {
    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    /** Bounds of the title views in the navigator, in title order. */
    void onPositionDataProvide(List<Rect> titleBounds);
}
