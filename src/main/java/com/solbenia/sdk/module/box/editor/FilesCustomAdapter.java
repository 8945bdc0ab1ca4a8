/*
 * Binds a list of File items to list rows, each showing the item's name and a folder or file icon.
 * getView reuses recycled row views through the ViewHolder kept in each row's tag, so child views
 * are looked up only when a row is first inflated. The adapter keeps the caller's list reference,
 * so counts and items follow that list as it is when the list view asks.
 */
package com.solbenia.sdk.module.box.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solbenia.sdk.DrawableResourceIds;
import com.solbenia.sdk.LayoutIds;
import com.solbenia.sdk.ViewIds;
import com.solbenia.sdk.module.box.File;

import java.util.List;

public class FilesCustomAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so getCount and getItem read whatever the caller's list
     * contains at call time.
     */
    List<File> filesList;
    private Context context;

    public FilesCustomAdapter(Context context, List<File> list) {
        this.filesList = list;
        this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = context;
    }

    @Override
    public int getCount() {
        return filesList.size();
    }

    @Override
    public Object getItem(int position) {
        return filesList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // No recycled row: inflate one and cache its child views in a holder set as the tag. A
        // recycled row reuses its holder, so findViewById runs once per row view, not once per
        // bind.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(LayoutIds.mod_dropbox_custom_listview, null);
            holder.txtViewName = (TextView) convertView.findViewById(ViewIds.dirName);
            holder.img = (ImageView) convertView.findViewById(ViewIds.img);
            holder.txtViewDate = (TextView) convertView.findViewById(ViewIds.dirDate);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        com.solbenia.sdk.module.box.File file = filesList.get(position);
        // For a null entry nothing is set, so a recycled row keeps the name and icon it showed
        // before.
        if (file!=null) {

            String name = file.getName();
            holder.txtViewName.setText(name);

            // Only the exact type string "folder" selects the folder icon; any other type, for
            // example "file", gets the file icon.
            if (file.getType().equals("folder")) {
                holder.img.setImageDrawable(context.getResources().getDrawable(DrawableResourceIds.mod_storage_dir));
            }
            else {
                holder.img.setImageDrawable(context.getResources().getDrawable(DrawableResourceIds.mod_storage_files));
            }
        }

        return convertView;

    }

    /**
     * Static, so it holds no reference to the adapter; one instance lives in each row's tag.
     */
    public static class ViewHolder {
        TextView txtViewName;
        ImageView img;
        TextView txtViewDate;
    }

}
