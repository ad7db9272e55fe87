/*
 * Controls the example-sentence section of the feedback screen: a title that expands or collapses
 * it, a radio group that picks the problem type, and an input area for the description. Changes to
 * either the radio choice or the text are sent to the FormListener along with the current
 * validity, and expand or collapse is reported through onFormToggled. buildContent turns the
 * selection into an IssueContent whose type is one of the four codes below; the activity maps
 * these to request reasons.
 */
package com.solvilix.biz.misc.issue;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import logging.Logger;
import com.solvilix.R;

/**
 * 例句问题反馈
 */

class ExampleIssueForm implements View.OnClickListener, IssueForm {

  /**
   * Type codes sent in IssueContent.type. The activity checks codes 1 to 5 for the vocabulary
   * section before these, so these values must stay distinct from those.
   */
  public static final int TYPE_SPELLING_OR_GRAMMAR = 6;
  public static final int TYPE_PRONUNCIATION_ISSUE = 8;
  public static final int TYPE_TRANSLATION_ISSUE = 7;
  public static final int TYPE_OTHERS = 9;

  private View indicator;
  private View formContainer;
  private View titleContainer;
  private RadioGroup radioGroup;
  private InputArea inputArea;

  private FormListener listener;

  public ExampleIssueForm(View form) {
    indicator = form.findViewById(R.id.indicator);
    formContainer = form.findViewById(R.id.form_container);
    titleContainer = form.findViewById(R.id.title_container);
    radioGroup = (RadioGroup) form.findViewById(R.id.radio_group);
    inputArea = new InputArea(form.findViewById(R.id.input_area_container));

    inputArea.setListener(new InputArea.InputAreaListener() {
      @Override public void onTextChanged(InputArea view, CharSequence text) {
        if (ExampleIssueForm.this.listener != null) {
          ExampleIssueForm.this.listener.onFormChanged(ExampleIssueForm.this, isContentValid());
        }
      }
    });
    inputArea.setHint("请对报错原因添加描述（必填）～");

    titleContainer.setOnClickListener(this);
    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override @SensorsDataInstrumented public void onCheckedChanged(RadioGroup group, int checkedId) {
        updateInputState();
        if (ExampleIssueForm.this.listener != null) {
          ExampleIssueForm.this.listener.onFormChanged(ExampleIssueForm.this, isContentValid());
        }
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
      }
    });
  }

  /**
   * Once a type is picked, the description becomes required; with no selection it is not.
   */
  private void updateInputState() {
    boolean selectedRadio = radioGroup.getCheckedRadioButtonId() != -1;
    inputArea.setRequired(selectedRadio);
  }

  private static void logType(String msg) {
    Logger.d("WordIssueTag", msg);
  }

  @Override public void setListener(FormListener listener) {
    this.listener = listener;
  }

  /**
   * The expanded state lives in the indicator's selected flag, which isExpanded reads back. The
   * listener is told of collapses as well as expansions.
   */
  @Override public void setExpanded(boolean expand) {
    indicator.setSelected(expand);
    formContainer.setVisibility(expand ? View.VISIBLE : View.GONE);

    if (listener != null) {
      listener.onFormToggled(this, expand);
    }
  }

  public IssueForm.IssueContent buildContent() throws IllegalStateException {
    // Returns null when no type is chosen, meaning the section is unused, and throws with a
    // user-facing message when a type is chosen but the description is empty. Any radio id not
    // matched below falls back to TYPE_OTHERS.
    int checkedId = radioGroup.getCheckedRadioButtonId();
    if (checkedId == -1) {
      return null;
    } else if (TextUtils.isEmpty(inputArea.getText())) {
      throw new IllegalStateException("请输入例句错误描述");
    }

    IssueForm.IssueContent data = new IssueForm.IssueContent();
    if (checkedId == R.id.spelling_or_grammar_issue) {
      logType("TYPE_SPELLING_OR_GRAMMAR");
      data.type = TYPE_SPELLING_OR_GRAMMAR;
    } else if (checkedId == R.id.pronunciation_issue) {
      logType("TYPE_PRONUNCIATION");
      data.type = TYPE_PRONUNCIATION_ISSUE;
    } else if (checkedId == R.id.transition_issue) {
      logType("TYPE_TRANSLATION");
      data.type = TYPE_TRANSLATION_ISSUE;
    } else {
      logType("TYPE_OTHERS");
      data.type = TYPE_OTHERS;
    }

    data.comment = inputArea.getText();
    return data;
  }

  public boolean isExpanded() {
    return indicator.isSelected();
  }

  /**
   * Both a chosen type and a non-empty description are required; the activity uses this to enable
   * its submit button.
   */
  public boolean isContentValid() {
    return !TextUtils.isEmpty(inputArea.getText())
        && radioGroup.getCheckedRadioButtonId() != -1;
  }

  /**
   * Only the title row toggles the section; every click is still tracked.
   */
  @Override @SensorsDataInstrumented public void onClick(View v) {
    if (v == titleContainer) {
      setExpanded(!isExpanded());
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }
}
