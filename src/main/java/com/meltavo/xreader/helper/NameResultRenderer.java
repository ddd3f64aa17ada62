/*
 * Fills a layout with rows for a name result, one per character, each holding four values:
 * simplified form, traditional form, stroke count and five-element value. It also has a helper
 * that logs and toggles a view between visible and gone.
 */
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
        // Logs every call with the view and the flag. isAnim is always logged as 0.
        Logger.debugFormat("isShow", "isShow() called with: view = [" + view + "], " +
                "isShow = [" + isShow + "], isAnim = [0]");
        view.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public final static void fillNameResults(LinearLayout resultLayout, NameResult nameResult){
        // A null result leaves the layout and its current rows untouched.
        if(nameResult == null)return;

        // This first row is inflated from the same layout as the data rows and keeps that layout's
        // own texts. It is added after old rows are cleared, so it always stays at index 0.
        final View firstItem = LayoutInflater.from(resultLayout.getContext()).inflate(
                R.layout.b_,resultLayout,false);
        resultLayout.removeAllViews();
        resultLayout.addView(firstItem);

        List<String> jianti = nameResult.getJianti();
        List<String> fanti = nameResult.getFanti();
        List<Long> bihua = nameResult.getXingmingBihua();
        List<String> wuxing = nameResult.getXingmingWuxing();

        // All four lists must match jianti's length. Otherwise the layout is hidden, keeping only
        // the first row. For example, 3 simplified entries with 2 stroke counts hides it.
        if(fanti.size() != jianti.size() || bihua.size() != jianti.size() || wuxing.size() != jianti.size()){
            resultLayout.setVisibility(View.GONE);
            return;
        }
        // For 2 characters the layout ends up with 3 children: the first row plus two data rows.
        for(int i=0;i<jianti.size();i++){
            final View item = LayoutInflater.from(resultLayout.getContext()).inflate(
                    R.layout.b_,resultLayout,false);
            ((TextView)item.findViewById(R.id.row1)).setText(jianti.get(i));
            ((TextView)item.findViewById(R.id.row2)).setText(fanti.get(i));
            ((TextView)item.findViewById(R.id.row3)).setText(bihua.get(i).toString());
            ((TextView)item.findViewById(R.id.row4)).setText(wuxing.get(i));
            resultLayout.addView(item);
        }
        resultLayout.setVisibility(View.VISIBLE);
    }

}
