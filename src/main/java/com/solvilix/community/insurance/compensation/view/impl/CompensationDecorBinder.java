/*
 * Builds and reads the claim form under a progress bar. bindFields turns the server's field list
 * into one row per field, keeps each row's input view by field name, and records the picture
 * fields in the order it meets them. A tap on a picture row reports a flag through
 * PictureRequestListener; getPictureField turns that flag back into a field name so showPicture
 * can mark that row. getValue reads a text or option field back from its view, and setEditable
 * switches the whole form after binding. bindFields must run first, since every other form method
 * looks views up in the state it fills.
 */
package com.solvilix.community.insurance.compensation.view.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.solvilix.biz.common.model.InsuranceCompensation;
import com.solvilix.community.insurance.compensation.InsuranceCompensationProgressCView;
import com.solvilix.res.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 理赔页面的内容: 进度条与服务端给出的表单 (每个字段一行: 名称与输入框、选项或图片)
 */
public class CompensationDecorBinder {

    /**
     * A field whose type equals this becomes a picture row; the constant is the receiver of
     * equals, so a null field.type falls through to the option or text branch.
     */
    public static final String TYPE_IMAGE = "image";

    /**
     * A picture row was tapped; the flag tells the form's second picture field from its first.
     */
    public interface PictureRequestListener {
        void onPictureRequested(boolean repeatFlag);
    }

    private final InsuranceCompensationProgressCView progressView;
    private final LinearLayout formContainer;

    /**
     * Starts empty; each bindFields replaces it with the list it was given, and getFields returns
     * that same list.
     */
    private List<InsuranceCompensation> fields = new ArrayList<>();
    /**
     * Field name to input view, in field order; a repeated name keeps only the later view.
     */
    private final Map<String, View> inputs = new LinkedHashMap<>();
    /**
     * Picture field names in form order: index 0 is the field behind flag false, index 1 the one
     * behind flag true.
     */
    private final List<String> pictureFields = new ArrayList<>();

    public CompensationDecorBinder(View root) {
        progressView = root.findViewById(R.id.insurance_compensation_progress);
        formContainer = root.findViewById(R.id.insurance_compensation_form);
    }

    public Context getContext() {
        return formContainer.getContext();
    }

    public void showStep(int step) {
        progressView.setStatus(step);
    }

    public List<InsuranceCompensation> getFields() {
        return fields;
    }

    /**
     * One row per field, filled with the field's current value; an editable form takes input.
     */
    public void bindFields(List<InsuranceCompensation> fields, boolean editable, final PictureRequestListener listener) {
        this.fields = fields;
        // Clearing views and both lookups first means a second bindFields leaves no old rows or
        // stale names behind.
        formContainer.removeAllViews();
        inputs.clear();
        pictureFields.clear();
        Context context = getContext();
        for (InsuranceCompensation field : fields) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView label = new TextView(context);
            label.setText(field.translation);
            // Width 0 with weights 1 here and 2 for the input gives the label one third of the row
            // and the input two thirds.
            row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // A missing value object or a null inner value both give null: an empty edit box, the
            // first option, or the upload prompt.
            String current = field.value == null ? null : field.value.value;
            View input;
            if (TYPE_IMAGE.equals(field.type)) {
                TextView picture = new TextView(context);
                picture.setText(TextUtils.isEmpty(current) ? "点击上传" : "已上传");
                // Read before the name is added, so the first picture field gets false and every
                // later one gets true.
                final boolean repeatFlag = !pictureFields.isEmpty();
                pictureFields.add(field.name);
                // Read-only rows get no click handler, so the listener is only touched when the
                // form is editable.
                if (editable) {
                    picture.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onPictureRequested(repeatFlag);
                        }
                    });
                }
                input = picture;
            } else if (field.option != null && !field.option.isEmpty()) {
                Spinner spinner = new Spinner(context);
                List<String> names = new ArrayList<>();
                int selected = 0;
                for (InsuranceCompensation.Option option : field.option) {
                    // Example: options with values "a" and "b" and current "b": the match comes
                    // when names holds one entry, so selected is 1; with no match selected stays
                    // 0, the first option.
                    if (option.value != null && option.value.equals(current)) {
                        selected = names.size();
                    }
                    names.add(option.translation);
                }
                spinner.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_spinner_item, names));
                spinner.setSelection(selected);
                spinner.setEnabled(editable);
                input = spinner;
            } else {
                EditText edit = new EditText(context);
                edit.setText(current);
                edit.setEnabled(editable);
                input = edit;
            }
            row.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
            inputs.put(field.name, input);
            formContainer.addView(row);
        }
    }

    /**
     * The picture field the flag names (the first or the second), or null.
     */
    public String getPictureField(boolean repeatFlag) {
        // Flag false reads index 0, true reads index 1; a form with fewer picture fields than that
        // gives null.
        int index = repeatFlag ? 1 : 0;
        return index < pictureFields.size() ? pictureFields.get(index) : null;
    }

    public void showPicture(String name, Uri uri) {
        View input = inputs.get(name);
        // Picture rows are TextViews; a name that was never bound gives null here and nothing
        // changes.
        if (input instanceof TextView) {
            ((TextView) input).setText("已选择");
        }
    }

    /**
     * What the form holds for a text or option field (trimmed; "" when nothing).
     */
    public String getValue(InsuranceCompensation field) {
        View input = inputs.get(field.name);
        if (input instanceof Spinner) {
            int position = ((Spinner) input).getSelectedItemPosition();
            // The adapter's names were added in field.option order, so the position indexes the
            // options directly; -1 (nothing selected) gives "".
            return position < 0 ? "" : field.option.get(position).value;
        }
        if (input instanceof EditText) {
            return ((EditText) input).getText().toString().trim();
        }
        // Picture rows and names that were never bound fall through to "".
        return "";
    }

    public void setEditable(boolean editable) {
        for (View input : inputs.values()) {
            input.setEnabled(editable);
            // AdapterView throws on setOnClickListener, so spinners are only disabled; other
            // inputs also lose their click handler and clickability.
            if (!editable && !(input instanceof AdapterView)) {
                input.setOnClickListener(null);
                input.setClickable(false);
            }
        }
    }
}
