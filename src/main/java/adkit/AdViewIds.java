package adkit;

import com.norritec.arduinoworkshop.R;

/**
 * Views of the ads wall layout: the container the rows go into and the close bar.
 */
public class AdViewIds {
    public static final int container = R.id.ads_container;
    public static final int closeBar = R.id.ads_close_bar;
}
