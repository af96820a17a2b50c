package com.belbelix.androidsdk;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belbelix.androidsdk.ui.AdChoicesView;

/**
 * Stand-in for the Belbelix SDK's ad row from the publisher's layout: the views of the given ids
 * get the ad's title, details, icon, image, call to action and AdChoices mark (an id of -1 or 0
 * is none); a click on the container is the ad's.
 */
class InstreamXMLView extends InstreamView {
    private final int layout;
    private final int[] ids;

    InstreamXMLView(BelbelixInstreamController controller, int layout, int containerID, int titleID, int detailsID,
                    int iconID, int mainImageID, int actionID, int adChoicesID) {
        this(controller, layout, containerID, titleID, detailsID, iconID, mainImageID, actionID, -1, adChoicesID);
    }

    InstreamXMLView(BelbelixInstreamController controller, int layout, int containerID, int titleID, int detailsID,
                    int iconID, int mainImageID, int actionID, int videoViewID, int adChoicesID) {
        super(controller);
        this.layout = layout;
        ids = new int[] {containerID, titleID, detailsID, iconID, mainImageID, actionID, videoViewID, adChoicesID};
    }

    private View find(View view, int index) {
        return ids[index] > 0 ? view.findViewById(ids[index]) : null;
    }

    @Override
    View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    @Override
    void onBindView(View view, BaseModel model) {
        CustomModel ad = new CustomModel(model);
        bind(find(view, 0), (TextView) find(view, 1), (TextView) find(view, 2), (TextView) find(view, 5), model);
        if (find(view, 3) instanceof ImageView) {
            controller.imageManager.loadImageInto(ad.getIcon().getUrl(), (ImageView) find(view, 3));
        }
        controller.loadMedia(model, (ImageView) find(view, 4), (VideoView) find(view, 6));
        if (find(view, 7) instanceof AdChoicesView) {
            ((AdChoicesView) find(view, 7)).setAdChoices(ad.getAdChoices(), controller);
        }
    }
}
