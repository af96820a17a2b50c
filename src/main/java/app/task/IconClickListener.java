/*
 * Click listener that forwards each click on the icon view to IconAd.handleClick.
 */
package app.task;

import android.view.View;

class IconClickListener
        implements View.OnClickListener
{
    IconClickListener(IconAd iconadview1)
    {
        icon = iconadview1;
    }

    public void onClick(View v)
    {
        icon.handleClick();
    }

    final IconAd icon;
}
