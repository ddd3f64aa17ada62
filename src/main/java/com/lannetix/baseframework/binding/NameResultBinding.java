/*
 * Binds a name-scoring screen to a NameViewModel. Two EditTexts are two-way bound to the view
 * model's inputText and nameInputText, a button calls submit, and viewModel.result fills a title,
 * a score, an evaluation text and a four-row detail table. Notifications from the view model and
 * its three ObservableFields set bits in dirtyFlags through onFieldChange. requestRebind later
 * runs executeBindings, which snapshots and clears those bits and updates only the views they
 * cover. Views are found by layout tag, because viewIds is null.
 */
package com.lannetix.baseframework.binding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mmm.divination.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.meltavo.xreader.data.model.divination.NameResult;
import com.meltavo.xreader.helper.NameResultRenderer;
import com.meltavo.xreader.module.main.name.NameViewModel;

import java.util.Locale;

public final class NameResultBinding extends NameInputBaseBinding {

  private static final IncludedLayouts includedLayouts;

  private static final SparseIntArray viewIds;

  static {
    includedLayouts = null;
    viewIds = null;
  }

  private final ScrollView scrollRoot;

  private final EditText nameInput;

  private final QMUIRoundButton clickButton;

  private final LinearLayout nameLayout;

  private final TextView titleText;

  private final TextView subtitleText;

  private final TextView scoreText;

  private final LinearLayout resultLayout;

  private final LinearLayout detailContainer;

  /**
   * Created lazily in executeBindings and reused on every later pass, where bind only repoints its
   * view model.
   */
  private NameResultBinding.ResultClickListener resultHandler;

  /**
   * Runs when the user edits input and copies its text into viewModel.inputText. It does nothing
   * when the view model or that field is null. The set call comes back through slot 2 and marks
   * bit 0x4 for the next pass.
   */
  private InverseBindingListener nameInputListener = new InverseBindingListener() {
        @Override
        public final void onChange() {

            java.lang.String inputGetText = null;

            inputGetText = TextViewBindingAdapter.getTextString(NameResultBinding.this.input);

            NameViewModel viewModel = NameResultBinding.this.viewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelToInputJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelToInputJavaLangObjectNull = ((viewModel.inputText) != (null));
                if (viewModelToInputJavaLangObjectNull) {


                    viewModel.inputText.set((inputGetText));
                }
            }
        }
    };
  /**
   * Same as nameInputListener, but it reads nameInput and writes viewModel.nameInputText, which is
   * slot 1 with bit 0x2.
   */
  private InverseBindingListener secondInputListener = new InverseBindingListener() {
        @Override
        public final void onChange() {

            java.lang.String nameInputGetText = null;

            nameInputGetText = TextViewBindingAdapter.getTextString(NameResultBinding.this.nameInput);

            NameViewModel viewModel = NameResultBinding.this.viewModel;

            boolean viewModelJavaLangObjectNull = false;
            boolean viewModelSecondJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSecondJavaLangObjectNull = ((viewModel.nameInputText) != (null));
                if (viewModelSecondJavaLangObjectNull) {


                    viewModel.nameInputText.set((nameInputGetText));
                }
            }
        }
    };
  /**
   * Bits: 0x1 result, 0x2 nameInputText, 0x4 inputText, 0x8 view model, 0x10 full pass. The value
   * starts as all ones, and the constructor's invalidateAll replaces it with 0x10.
   */
  private long dirtyFlags = -1L;

  private NameResultBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // In the ten-slot array from mapBindings, input is index 2 and nameInput is index 1. The base
    // class's input is therefore not the first EditText.
    super(bindingComponent, root, (EditText) bindings[2]
        );
    // Clearing each tag removes the marker that mapBindings used to locate the view.
    this.input.setTag(null);
    this.scrollRoot = (ScrollView) bindings[0];
    this.scrollRoot.setTag(null);
    this.nameInput = (EditText) bindings[1];
    this.nameInput.setTag(null);
    this.clickButton = (QMUIRoundButton) bindings[3];
    this.clickButton.setTag(null);
    this.nameLayout = (LinearLayout) bindings[4];
    this.nameLayout.setTag(null);
    this.titleText = (TextView) bindings[5];
    this.titleText.setTag(null);
    this.subtitleText = (TextView) bindings[6];
    this.subtitleText.setTag(null);
    this.scoreText = (TextView) bindings[7];
    this.scoreText.setTag(null);
    this.resultLayout = (LinearLayout) bindings[8];
    this.resultLayout.setTag(null);
    this.detailContainer = (LinearLayout) bindings[9];
    this.detailContainer.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
  public NameResultBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, includedLayouts, viewIds));
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x10 alone is enough, because every branch mask in executeBindings includes it. One pass
      // therefore refreshes all views and reattaches the text watchers.
      dirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, Object variable) {
    boolean variableSet = true;
    // Id 1 is the only variable accepted, and it matches the id passed to notifyPropertyChanged in
    // _setViewModel.
    if (1 == variableId) {
      _setViewModel((NameViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  private void _setViewModel(final NameViewModel ViewModel) {
    // Slot 3 listens to the view model itself, so its notifications come back as onFieldChange(3,
    // ...) and set 0x8.
    updateRegistration(3, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateRegistration: 1 is nameInputText, 2 is inputText and
    // 3 is the view model.
    switch (localFieldId) {
      case 0 :
        // Slot 0 is viewModel.result.
        return markResultDirty(fieldId);
      case 1 :
        return markNameInputTextDirty(fieldId);
      case 2 :
        return markInputTextDirty(fieldId);
      case 3 :
        return markViewModelDirty(fieldId);
    }
    return false;
  }

  private boolean markResultDirty(int fieldId) {
    // Only field id 0, the whole-object change that ObservableField.set reports, marks the result
    // dirty. Other ids return false, so no rebind is requested.
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }

  /**
   * Follows the same rule as markResultDirty, for bit 0x2. The two methods below do the same for
   * 0x4 and 0x8.
   */
  private boolean markNameInputTextDirty(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean markInputTextDirty(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }

  private boolean markViewModelDirty(int fieldId) {
    switch (fieldId) {
      case 0: {
        synchronized(this) {
          dirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized(this) {
      // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
      // bits for the next pass instead of being lost.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    // localize variables for thread safety
      // viewModel
      NameViewModel viewModel = this.viewModel;
      // viewModel.inputText.get()
      java.lang.String viewModelToInputGet = null;
      // "“" + result.xingshi + result.mingzi + "”号令吧给分："
      java.lang.String titleString;
      // result != null
      boolean appVisibleResultJavaLangObjectNull;
      // viewModel.nameInputText.get()
      java.lang.String viewModelSecondGet;
      // viewModel == null ? null : resultHandler.bind(viewModel)
      NameResultBinding.ResultClickListener viewModelResultHandler;
      // String.valueOf(result.zongfen)
      java.lang.String scoreString;
      java.lang.String viewModelHtmlPingjia;
      NameResult viewModelResultGet;

      // 0x1f is the union of all five bits. With none set, every local stays null or false.
      if ((dirtyFlags & 0x1fL) != 0) {
          // 0x19 covers the result, the view model or a full pass, and rereads viewModel.result.
          if ((dirtyFlags & 0x19L) != 0) {
              // viewModel.result
              ObservableField<NameResult> viewModelResult;
              if (viewModel != null) {
                  viewModelResult = viewModel.result;
              }
              else {
                  viewModelResult = null;
              }
              // Re-registers slot 0 on the current result field, so replacing the view model moves
              // the listener. A null field leaves slot 0 unregistered.
              updateRegistration(0, viewModelResult);
              if (viewModelResult != null) {
                  viewModelResultGet = viewModelResult.get();
              }
              else {
                  viewModelResultGet = null;
              }
              Double viewModelResultZongfen;
              java.lang.String viewModelResultXingshi;
              java.lang.String viewModelResultMingzi;
              if (viewModelResultGet != null) {
                  viewModelHtmlPingjia = viewModelResultGet.getPingjia();
                  viewModelResultZongfen = viewModelResultGet.getZongfen();
                  viewModelResultXingshi = viewModelResultGet.getXingshi();
                  viewModelResultMingzi = viewModelResultGet.getMingzi();
              }
              else {
                  viewModelResultMingzi = null;
                  viewModelResultZongfen = null;
                  viewModelResultXingshi = null;
                  viewModelHtmlPingjia = null;
              }
              appVisibleResultJavaLangObjectNull = viewModelResultGet != null;
              // String.valueOf yields "null" for a null total.
              scoreString = String.valueOf(viewModelResultZongfen);
              // For xingshi "张" and mingzi "三", this gives "“张三", and the next line makes
              // "“张三”号令吧给分：". Null parts appear as "null".
              java.lang.String quotedName = "“".concat(String.valueOf(viewModelResultXingshi)) + viewModelResultMingzi;
              titleString = quotedName + "”号令吧给分：";
          }
          else {
              viewModelResultGet = null;
              titleString = null;
              scoreString = null;
              viewModelHtmlPingjia = null;
              appVisibleResultJavaLangObjectNull = false;
          }
          // 0x1a covers nameInputText, the view model or a full pass. It registers slot 1 and
          // reads the current text.
          if ((dirtyFlags & 0x1aL) != 0) {
              // viewModel.nameInputText
              ObservableField<java.lang.String> viewModelSecond;
              if (viewModel != null) {
                  viewModelSecond = viewModel.nameInputText;
              }
              else {
                  viewModelSecond = null;
              }
              updateRegistration(1, viewModelSecond);
              if (viewModelSecond != null) {
                  viewModelSecondGet = viewModelSecond.get();
              }
              else {
                  viewModelSecondGet = null;
              }
          }
          else {
              viewModelSecondGet = null;
          }
          // 0x18 covers the view model or a full pass. Without a view model the button gets a null
          // listener.
          if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
              NameResultBinding.ResultClickListener handler = this.resultHandler;
              if (handler == null) {
                  handler = new NameResultBinding.ResultClickListener();
                  this.resultHandler = handler;
              }
              // bind returns null for a null argument, but this line is reached only with a
              // non-null view model, so it returns the shared handler.
              viewModelResultHandler = handler.bind(viewModel);
          }
          else {
              viewModelResultHandler = null;
          }
          // 0x1c covers inputText, the view model or a full pass and registers slot 2.
          // viewModelToInputGet stays null when that field is null.
          if ((dirtyFlags & 0x1cL) != 0) {
              // viewModel.inputText
              ObservableField<java.lang.String> viewModelToInput;
              if (viewModel != null) {
                  viewModelToInput = viewModel.inputText;
              }
              else {
                  viewModelToInput = null;
              }
              updateRegistration(2, viewModelToInput);
              if (viewModelToInput != null) {
                  viewModelToInputGet = viewModelToInput.get();
              }
          }
      }
      else {
          viewModelToInputGet = null;
          scoreString = null;
          titleString = null;
          viewModelSecondGet = null;
          viewModelResultHandler = null;
          viewModelHtmlPingjia = null;
          viewModelResultGet = null;
          appVisibleResultJavaLangObjectNull = false;
      }
    if ((dirtyFlags & 0x1cL) != 0) {
        // TextViewBindingAdapter.setText skips unchanged text, which keeps the watcher's
        // write-back from looping into another set.
        TextViewBindingAdapter.setText(this.input, viewModelToInputGet);
    }
    if ((dirtyFlags & 0x10L) != 0) {
        // Runs only on a full pass. The adapter replaces the watcher it attached earlier, so
        // repeated invalidateAll calls do not stack listeners.
        TextViewBindingAdapter.setTextWatcher(this.input, null, null, null, nameInputListener);
        TextViewBindingAdapter.setTextWatcher(this.nameInput, null, null, null, secondInputListener);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
        TextViewBindingAdapter.setText(this.nameInput, viewModelSecondGet);
    }
    if ((dirtyFlags & 0x18L) != 0) {
        this.clickButton.setOnClickListener(viewModelResultHandler);
    }
    // The result-driven views refresh together: titleText gets the quoted name, subtitleText the
    // total, scoreText the pingjia text, and nameLayout a shown flag of result != null.
    if ((dirtyFlags & 0x19L) != 0) {
        NameResultRenderer.setShown(this.nameLayout, appVisibleResultJavaLangObjectNull);
        TextViewBindingAdapter.setText(this.titleText, titleString);
        TextViewBindingAdapter.setText(this.subtitleText, scoreString);
        TextViewBindingAdapter.setText(this.scoreText, viewModelHtmlPingjia);
        // fillNameResults receives resultLayout and the result, which may be null here.
        NameResultRenderer.fillNameResults(this.resultLayout, viewModelResultGet);
        LinearLayout detailContainer = this.detailContainer;
        // one row per grid value: 人格, 地格, 总格, 外格
        if (viewModelResultGet != null) {
            // The table is rebuilt from scratch only when a result exists. With a null result the
            // earlier rows are left as they are.
            detailContainer.removeAllViews();
            // Each row inflates item_name_result with attachToRoot false and is then added
            // explicitly. column1 holds the label, number and wuxing, and columns 2 to 4 hold the
            // str, desc and content texts.
            View rengeRow = LayoutInflater.from(detailContainer.getContext()).inflate(R.layout.item_name_result, detailContainer, false);
            ((TextView) rengeRow.findViewById(R.id.column1))
                    .setText(String.format(Locale.CHINA, "人格->%d(%s)", viewModelResultGet.getRenge(),
                    viewModelResultGet.getRengeWuxing()));
            ((TextView) rengeRow.findViewById(R.id.column2)).setText(viewModelResultGet.getRengeStr());
            ((TextView) rengeRow.findViewById(R.id.column3)).setText(viewModelResultGet.getRengeDesc());
            ((TextView) rengeRow.findViewById(R.id.column4)).setText(viewModelResultGet.getRengeContent());
            detailContainer.addView(rengeRow);
            View digeRow = LayoutInflater.from(detailContainer.getContext()).inflate(R.layout.item_name_result, detailContainer, false);
            ((TextView) digeRow.findViewById(R.id.column1))
                    .setText(String.format(Locale.CHINA, "地格->%d(%s)", viewModelResultGet.getDige(),
                    viewModelResultGet.getDigeWuxing()));
            ((TextView) digeRow.findViewById(R.id.column2)).setText(viewModelResultGet.getDigeStr());
            ((TextView) digeRow.findViewById(R.id.column3)).setText(viewModelResultGet.getDigeDesc());
            ((TextView) digeRow.findViewById(R.id.column4)).setText(viewModelResultGet.getDigeOntent());
            detailContainer.addView(digeRow);
            View zonggeRow = LayoutInflater.from(detailContainer.getContext()).inflate(R.layout.item_name_result, detailContainer, false);
            ((TextView) zonggeRow.findViewById(R.id.column1))
                    .setText(String.format(Locale.CHINA, "总格->%d(%s)", viewModelResultGet.getZongge(),
                    viewModelResultGet.getZonggeWuxing()));
            ((TextView) zonggeRow.findViewById(R.id.column2)).setText(viewModelResultGet.getZonggeStr());
            ((TextView) zonggeRow.findViewById(R.id.column3)).setText(viewModelResultGet.getZonggeDesc());
            ((TextView) zonggeRow.findViewById(R.id.column4)).setText(viewModelResultGet.getZonggeOntent());
            detailContainer.addView(zonggeRow);
            View waigeRow = LayoutInflater.from(detailContainer.getContext()).inflate(R.layout.item_name_result, detailContainer, false);
            ((TextView) waigeRow.findViewById(R.id.column1))
                    .setText(String.format(Locale.CHINA, "外格->%d(%s)", viewModelResultGet.getWaige(),
                    viewModelResultGet.getWaigeWuxing()));
            ((TextView) waigeRow.findViewById(R.id.column2)).setText(viewModelResultGet.getWaigeStr());
            ((TextView) waigeRow.findViewById(R.id.column3)).setText(viewModelResultGet.getWaigeDesc());
            ((TextView) waigeRow.findViewById(R.id.column4)).setText(viewModelResultGet.getWaigeContent());
            detailContainer.addView(waigeRow);
        }
    }
  }
      /**
       * Click handler for clickButton, held once in resultHandler and reused across passes. bind
       * updates its view model and returns itself, or null when given null.
       */
      public static final class ResultClickListener implements android.view.View.OnClickListener {
        private NameViewModel viewModel;

        public ResultClickListener bind(NameViewModel viewModel) {
            this.viewModel = viewModel;
            return  viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View v) {
            // The button carries this listener only after bind received a non-null view model.
            // With a null view model, executeBindings sets a null listener instead.
            viewModel.submit();
        }
    }
}
