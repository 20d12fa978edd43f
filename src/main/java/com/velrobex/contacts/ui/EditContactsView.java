/*
 * Form for creating or editing a contact. A horizontal ViewPager2 picks one of two head icons, an
 * EditText holds the name, and a PhoneNumberView holds up to MAXCOUNT number fields. initDefualt
 * restores the blank state and rewires the pager callback and button listeners, so calling it
 * again resets the form. showMaxView toggles the add button and the max-number tip together, so
 * exactly one of them is visible. Getters read back the selected icon id, the name and the numbers
 * for saving.
 */
package com.velrobex.contacts.ui;

import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.velrobex.contacts.R;
import com.velrobex.contacts.model.HeadIcon;
import com.velrobex.contacts.widgets.PhoneNumberView;

import java.util.ArrayList;
import java.util.List;

public class EditContactsView extends LinearLayout {

    /**
     * Number of fields the built-in add button allows; setNumberList and showMaxView take their
     * own limit instead.
     */
    public static final int MAXCOUNT = 2;
    private ViewPager2 headPager;
    private EditText nameTv;
    private TextView maxView;
    private Button addButton;
    private Button delButton;
    private PhoneNumberView numberView;
    private HeadViewAdapter adapter;
    private ImageView imgPrev;
    private ImageView imgNext;
    private ViewPager2.OnPageChangeCallback pageCallback;

    public EditContactsView(Context context) {
        super(context);
        initView(context);
    }

    public EditContactsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EditContactsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.add_contacts_view, this);
        headPager = findViewById(R.id.headviewpager);
        nameTv = findViewById(R.id.name_tv);
        imgPrev = findViewById(R.id.frame_left);
        imgNext = findViewById(R.id.frame_right);
        numberView = findViewById(R.id.moble_itemview);
        maxView = findViewById(R.id.max_number);
        addButton = findViewById(R.id.add_btn);
        delButton = findViewById(R.id.del_btn);
        adapter = new HeadViewAdapter();
        headPager.setAdapter(adapter);
        headPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
        // pageClick is a field initializer, so it already exists when this call wires it to the
        // arrows.
        initDefualt();
    }

    public void initDefualt() {
        nameTv.setText("");
        List<HeadIcon> iconList = new ArrayList<>();
        iconList.add(new HeadIcon(0, R.mipmap.ic_ct_man));
        iconList.add(new HeadIcon(1, R.mipmap.ic_ct_female));
        // Icons use id 0 for the male image and 1 for the female image; getIconId and setHeadIcon
        // work with these ids.
        adapter.setIcons(iconList);
        numberView.clearItems();
        // Leaves one empty number field, so the max tip starts hidden as long as MAXCOUNT is above
        // 1.
        numberView.creaNewEditItem();
        headPager.setCurrentItem(0, true);
        int count = numberView.getItemCount();
        showMaxView(count >= MAXCOUNT, MAXCOUNT);
        // Unregistering the previous callback stops repeated resets from stacking callbacks.
        if (pageCallback != null) {
            headPager.unregisterOnPageChangeCallback(pageCallback);
        }
        pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // With two icons, page 0 disables prev and enables next, and page 1 does the
                // reverse.
                imgPrev.setEnabled(position != 0);
                imgNext.setEnabled(position != (adapter.getItemCount() - 1));

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
            }
        };
        headPager.registerOnPageChangeCallback(pageCallback);

        imgPrev.setOnClickListener(pageClick);
        imgNext.setOnClickListener(pageClick);
        // Replaces any listener set through setOnAddClickListener, and a later
        // setOnAddClickListener call replaces this one.
        addButton.setOnClickListener(v -> {
            int count2 = numberView.getItemCount();
            if (count2 < MAXCOUNT) {
                numberView.creaNewEditItem();
            }
            // Uses the count from before adding: with one field, a second is added and 1 + 1 >= 2
            // swaps the add button for the tip.
            showMaxView((count2 + 1) >= MAXCOUNT, MAXCOUNT);
        });
    }

    private final OnClickListener pageClick = v -> {
        int id = v.getId();
        int currId = 0;
        if (id == imgNext.getId()) {
            currId = headPager.getCurrentItem();
            // Stays on the last page instead of moving past it; the prev branch likewise stops at
            // page 0.
            currId = currId == adapter.getItemCount() - 1 ? currId : currId + 1;
            headPager.setCurrentItem(currId, true);
        } else {
            currId = headPager.getCurrentItem();
            currId = currId == 0 ? currId : currId - 1;
            headPager.setCurrentItem(currId, true);
        }
    };

    public void setHeadIcon(int id) {
        List<HeadIcon> iconList = adapter.getIcons();
        // Falls back to the first icon when no icon has the given id.
        int selectPos = 0;
        for (int i = 0; i < iconList.size(); i++) {
            if (iconList.get(i).getId() == id) {
                selectPos = i;
                break;
            }
        }
        headPager.setCurrentItem(selectPos, true);
    }

    public void setNameText(String name) {
        nameTv.setText(name);
    }

    public int getCurrNumberCount() {
        // trimList runs before counting, so the count reflects the list after trimming.
        numberView.trimList();
        return numberView.getItemCount();
    }

    /**
     * The parameter shadows the class constant. A null or empty array changes nothing.
     */
    public void setNumberList(String[] list, int MAXCOUNT) {
        if (list == null || list.length == 0) return;
        int count = list.length;
        // Example: three numbers with a limit of 2 copy only the first two and show the max tip,
        // since 3 >= 2.
        int minCount = Math.min(count, MAXCOUNT);
        String[] nums = new String[minCount];
        for (int i = 0; i < minCount; i++) {
            nums[i] = list[i];
        }
        numberView.setDatas(nums);
        showMaxView(count >= MAXCOUNT, MAXCOUNT);
    }

    public int getIconId() {
        // Looks up the icon at the pager's current page; with an empty icon list the list lookup
        // throws.
        return adapter.getItemPosition(headPager.getCurrentItem()).getId();
    }

    public String getNameText() {
        return nameTv.getText().toString();
    }

    public String[] getNumbers() {
        return numberView.getDataToArray();
    }

    public PhoneNumberView getNumberView() {
        return numberView;
    }

    /**
     * Formats the limit into contacts_max_number; the tip and the add button always get opposite
     * visibility.
     */
    public void showMaxView(boolean show, int MAXCOUNT) {
        String maxText = getResources().getString(R.string.contacts_max_number);
        maxView.setText(String.format(maxText, MAXCOUNT));
        maxView.setVisibility(show ? VISIBLE : GONE);
        addButton.setVisibility(show ? GONE : VISIBLE);
    }

    public void setShowDelButtong(boolean show) {
        delButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setOnAddClickListener(View.OnClickListener listener) {
        addButton.setOnClickListener(listener);
    }

    public void setOnDelClickListener(View.OnClickListener listener) {
        delButton.setOnClickListener(listener);
    }

    public void setOnDelNumberClickListener(PhoneNumberView.OnDelClickListener listener) {
        numberView.setOnDelClickListener(listener);
    }

    public void setOnNumberChangeListener(PhoneNumberView.OnTextChangeListener listener) {
        numberView.setOnTextChangeListener(listener);
    }

    public void setOnNameChangedListener(TextWatcher watcher) {
        nameTv.addTextChangedListener(watcher);
    }

    private final class HeadViewAdapter extends RecyclerView.Adapter<HeadViewAdapter.IconHolder> {

        private List<HeadIcon> icons;

        public HeadViewAdapter() {
            icons = new ArrayList<>();
        }

        /**
         * Copies the entries into the adapter's own list and redraws every page.
         */
        public void setIcons(List<HeadIcon> iconList) {
            icons.clear();
            icons.addAll(iconList);
            notifyDataSetChanged();
        }

        public void addData(HeadIcon headIcon) {
            // Adds the icon only when the list does not already contain an equal one.
            if (!icons.contains(headIcon)) {
                icons.add(headIcon);
                notifyDataSetChanged();
            }
        }

        public List<HeadIcon> getIcons() {
            return icons;
        }

        public HeadIcon getItemPosition(int pos) {
            return icons.get(pos);
        }

        @NonNull
        @Override
        public IconHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflates with the enclosing view's context.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.head_icon_item, parent, false);
            return new IconHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull IconHolder holder, int position) {
            int resId = icons.get(position).getResId();
            holder.headIcon.setImageResource(resId);
        }

        @Override
        public int getItemCount() {
            return icons.size();
        }

        private class IconHolder extends RecyclerView.ViewHolder {
            private ImageView headIcon;

            public IconHolder(@NonNull View itemView) {
                super(itemView);
                headIcon = itemView.findViewById(R.id.head_view);
            }
        }
    }

}
