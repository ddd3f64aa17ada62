package com.meltavo.xreader.helper;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mmm.divination.R;
import com.peldevia.common.util.Logger;
import com.meltavo.xreader.data.model.divination.NameResult;

import java.util.List;

public final class NameResultRenderer {

    public final static void setShown(final View view, final boolean isShow){
        Logger.debugFormat("isShow", "isShow() called with: view = [" + view + "], " +
                "isShow = [" + isShow + "], isAnim = [0]");
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the rows: one leading row from the layout, then one row per name entry. Null input
     * returns at once and leaves the old rows untouched.
     */
    public final static void fillNameResults(LinearLayout fanmToFill, NameResult nameResult){
        if(nameResult == null)return;

        // Inflated without attaching, so it can be added after the old rows are cleared.
        final View firstItem = LayoutInflater.from(fanmToFill.getContext()).inflate(
                R.layout.b_,fanmToFill,false);
        fanmToFill.removeAllViews();
        fanmToFill.addView(firstItem);

        List<String> j = nameResult.getJianti();
        List<String> f = nameResult.getFanti();
        List<Long> b = nameResult.getXingmingBihua();
        List<String> w = nameResult.getXingmingWuxing();

        // All four lists must be the same length, or the whole block is hidden. For example, 2
        // simplified names with 3 stroke counts hides it.
        if(f.size() != j.size() || b.size() != j.size() || w.size() != j.size()){
            fanmToFill.setVisibility(View.GONE);
            return;
        }
        for(int i=0;i<j.size();i++){
            final View item = LayoutInflater.from(fanmToFill.getContext()).inflate(
                    R.layout.b_,fanmToFill,false);
            ((TextView)item.findViewById(R.id.row1)).setText(j.get(i));
            ((TextView)item.findViewById(R.id.row2)).setText(f.get(i));
            ((TextView)item.findViewById(R.id.row3)).setText(b.get(i).toString());
            ((TextView)item.findViewById(R.id.row4)).setText(w.get(i));
            fanmToFill.addView(item);
        }
        fanmToFill.setVisibility(View.VISIBLE);
    }

}
