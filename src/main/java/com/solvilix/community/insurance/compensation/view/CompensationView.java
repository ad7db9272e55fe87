package com.solvilix.community.insurance.compensation.view;

/**
 * 理赔页面: 标题、日期、提交按钮与选图; 提交的点击交给 Listener
 */
public interface CompensationView {

    void showInsuranceName(String name);

    void showDate(String date);

    void setSubmitVisible(boolean visible);

    /**
     * Opens the picture picker; the flag comes back with the picked picture
     * (false: the form's first picture field, true: its second).
     */
    void pickPicture(boolean repeatFlag);

    void setListener(Listener listener);

    void showToast(String msg);

    interface Listener {
        void onSubmit();
    }
}
