package adsource;

import adkit.AdItem;

import com.norritec.arduinoworkshop.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's ad catalog (the list of its other apps shown on the ads wall), which
 * no registry serves. Every entry is made up: placeholder icon, sample texts and example package
 * names; none is a real app. Entries 15 and 16 count as not English.
 */
public class AdCatalog {
    public List<AdItem> items = new ArrayList<>();

    public AdCatalog(boolean englishOnly) {
        for (int n = 1; n <= 16; n++) {
            boolean english = n <= 14;
            if (englishOnly && !english) continue;
            items.add(new AdItem(R.drawable.ic_launcher, "Sample app " + n,
                    "Made-up description of sample app " + n,
                    "market://details?id=com.example.sample" + n, "com.example.sample" + n));
        }
    }
}
