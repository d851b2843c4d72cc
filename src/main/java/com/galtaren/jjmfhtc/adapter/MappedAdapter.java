/*
 * Backs a list view with items kept once per string id: each constructor passes every element
 * through add, which stores the id in an ordered list that defines row positions and the item in a
 * hash map for lookup. Every position lookup goes from the list to the map. getView binds each row
 * as a scheme, showing its name and total.
 */
package com.galtaren.jjmfhtc.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.galtaren.jjmfhtc.R;
import com.galtaren.jjmfhtc.model.scheme.Scheme;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class MappedAdapter<T> extends BaseAdapter {

    private Context mContext;
    private Map<String, T> mMap;
    private ArrayList<String> mIdList;

    /**
     * add runs here, before the subclass constructor body, so getObjectId must not depend on
     * subclass fields. Of several input items with the same id, only the first is kept.
     */
    public MappedAdapter(Context context, ArrayList<T> list) {
        mContext = context;
        mMap = new HashMap<>();
        mIdList = new ArrayList<>();
        for (T t : list) {
            add(t);
        }
    }

    public MappedAdapter(Context context, T[] list) {
        mContext = context;
        mMap = new HashMap<>();
        mIdList = new ArrayList<>();
        for (T t : list) {
            add(t);
        }
    }

    public abstract String getObjectString(T object);

    public abstract String getObjectId(T object);

    public T getObject(int position) {
        return mMap.get(mIdList.get(position));
    }

    public String getObjectId(int position) {
        return mIdList.get(position);
    }

    /**
     * Returns false and changes nothing when the id is already present. For example, adding ids 7,
     * 9, 7 keeps position 0 as 7 and position 1 as 9.
     */
    public boolean add(T object) {
        String key = getObjectId(object);
        if (mMap.containsKey(key)) {
            return false;
        } else {
            mIdList.add(key);
            mMap.put(key, object);
            notifyDataSetChanged();
            return true;
        }
    }

    public void remove(T object) {
        String key = getObjectId(object);
        // Because key is a String, this removes that value, not an index. An unknown id changes
        // nothing but still notifies.
        mIdList.remove(key);
        mMap.remove(key);
        notifyDataSetChanged();
    }

    /**
     * Copies the pair into a one-entry map only to get a Map.Entry for it.
     */
    public Map.Entry<String, T> getEntry(int position) {
        Map<String, T> map = new HashMap<>();
        String key = mIdList.get(position);
        map.put(key, mMap.get(key));
        return map.entrySet().iterator().next();
    }

    @Override
    public int getCount() {
        return mMap.size();
    }

    @Override
    public Object getItem(int i) {
        return mMap.get(mIdList.get(i));
    }

    @Override
    public long getItemId(int i) {
        // Ids are positions, so they shift after a remove.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.custom_list_layout, null);
        }

        T object = mMap.get(mIdList.get(position));
        // Every item shown must be a Scheme, or this cast throws ClassCastException.
        Scheme scheme = (Scheme) mMap.get(mIdList.get(position));

        TextView tvSchemeName = convertView.findViewById(R.id.tvSchemeName);
        TextView tvTotBeneficiaries = convertView.findViewById(R.id.tvTotBeneficiaries);

        tvSchemeName.setText("Scheme : " + getObjectString(object));
        tvTotBeneficiaries.setText("Total FHTC  : " + scheme.getTotalBeneficiaries());

        Button btnPending = convertView.findViewById(R.id.btnPending);

        // The listener keeps the position from bind time and is replaced each time a recycled row
        // is bound again.
        btnPending.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("PENDING - VILLAGE ID: ", getObjectId(position));
            }
        });

        return convertView;
    }
}
