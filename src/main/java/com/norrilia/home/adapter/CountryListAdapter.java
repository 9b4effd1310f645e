/*
 * Feeds a ListView-style widget with countries, each row showing a flag and a country name. The
 * row whose index matches the saved selection is highlighted. The selected index is stored in
 * UserPreferences under "selected_position" and read once when the adapter is created. Tapping a
 * row saves the new index and redraws every row through notifyDataSetChanged, so the highlight
 * moves. The tap then passes the Country to CountryPickerCallbacks. getView inflates a new row on
 * every call instead of reusing the recycled view.
 */
package com.norrilia.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norrilia.R;
import com.norrilia.modal.Country;
import com.norrilia.util.CountryUtils;
import com.norrilia.util.UserPreferences;

import java.util.List;
import java.util.Locale;

public class CountryListAdapter extends BaseAdapter {

    private static final String TAG = "CountryListAdapter";
    private final Context mContext;
    private List<Country> countries;
    private LayoutInflater inflater;
    CountryPickerCallbacks countryPickerCallbacks;
    /**
     * This is an index into the list, not a country. If a different or reordered list is shown,
     * the highlight stays at the same index.
     */
    int row_index = new UserPreferences().read("selected_position");

    public CountryListAdapter(Context mContext, List<Country> countries, CountryPickerCallbacks countryPickerCallbacks) {
        this.mContext = mContext;
        this.countries = countries;
        this.countryPickerCallbacks = countryPickerCallbacks;
        this.inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // countries must not be null, since there is no null check here or in getItem.
        return countries.size();
    }

    @Override
    public Object getItem(int i) {
        return countries.get(i);
    }

    @Override
    public long getItemId(int i) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        final Country country = countries.get(position);
        Item item = new Item();

        // The recycled view argument is overwritten, so each call builds a fresh row.
        view = inflater.inflate(R.layout.item_country, viewGroup, false);
        item.setIcon((ImageView) view.findViewById(R.id.icon));
        item.setName((TextView) view.findViewById(R.id.name));

        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.addressHintItem);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order matters. The index is updated before notifyDataSetChanged so the
                // redraw highlights the new row, and it is persisted so later adapters start with
                // it.
                row_index = position;
                new UserPreferences().write("selected_position",row_index);
                notifyDataSetChanged();
                countryPickerCallbacks.onCountrySelected(country);
            }
        });
        view.setTag(item);

        // For example, with a saved index of 3, only the fourth row gets the bottom_icon color;
        // all others are painted white.
        if (row_index == position) {
            layout.setBackgroundColor(mContext.getResources().getColor(R.color.bottom_icon));
        } else {
            layout.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        item.getName().setText(country.getCountryName());
        // For example, ISO code "DE" gives "de_flag", which CountryUtils resolves to a mipmap id.
        // Locale.ENGLISH keeps the lowercasing independent of the device locale.
        String flagName = country.getIsoCode().toLowerCase(Locale.ENGLISH) + "_flag";
        item.getIcon().setImageResource(CountryUtils.getMipmapResId(mContext,flagName));

        return view;
    }


    /**
     * Holds the icon and name views of one row; it is set as the row's tag.
     */
    public static class Item {

        private ImageView icon;
        private TextView name;

        public Item() {
        }

        public ImageView getIcon() {
            return icon;
        }

        public void setIcon(ImageView icon) {
            this.icon = icon;
        }

        public TextView getName() {
            return name;
        }

        public void setName(TextView name) {
            this.name = name;
        }
    }

    /**
     * Called after the tapped index has been saved and the list redrawn.
     */
    public interface CountryPickerCallbacks {

        void onCountrySelected(Country country);
    }
}
