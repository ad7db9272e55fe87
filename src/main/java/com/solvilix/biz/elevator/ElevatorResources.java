package com.solvilix.biz.elevator;

/**
 * 阶梯训练用到的资源 id, 按类型分组 (取自 R)
 */
public class ElevatorResources {

    public static class Id {
        public static final int toolbar_white = R.id.toolbar_white;
        public static final int training_grammar_knowledge_stage = R.id.training_grammar_knowledge_stage;
        public static final int training_grammar_knowledge_title = R.id.training_grammar_knowledge_title;
        public static final int training_grammar_knowledge_word_searching_view = R.id.training_grammar_knowledge_word_searching_view;
        public static final int note_item_iv_icon = R.id.note_item_iv_icon;
        public static final int note_item_tv_name = R.id.note_item_tv_name;
        public static final int note_item_iv_edit = R.id.note_item_iv_edit;
        public static final int note_item_tv_praise = R.id.note_item_tv_praise;
        public static final int note_item_iv_praise = R.id.note_item_iv_praise;
        public static final int note_item_iv_menu = R.id.note_item_iv_menu;
        public static final int note_item_tv_content = R.id.note_item_tv_content;
        public static final int note_item_view_divider = R.id.note_item_view_divider;
        public static final int note_item_layout_user = R.id.note_item_layout_user;
        public static final int note_item_layout_praise = R.id.note_item_layout_praise;
        public static final int popup_dislike = R.id.popup_dislike;
        public static final int popup_report = R.id.popup_report;
        public static final int container = R.id.container;
        public static final int indicator_wrapper = R.id.indicator_wrapper;
        public static final int biz_elevator_floating_note_btn = R.id.biz_elevator_floating_note_btn;
        public static final int training_choice_layout_select = R.id.training_choice_layout_select;
        public static final int training_create_note = R.id.training_create_note;
        public static final int training_create_note_label = R.id.training_create_note_label;
        public static final int training_layout_notes = R.id.training_layout_notes;
        public static final int training_layout_option = R.id.training_layout_option;
        public static final int training_layout_parse = R.id.training_layout_parse;
        public static final int training_notes_label = R.id.training_notes_label;
        public static final int training_notes_layout = R.id.training_notes_layout;
        public static final int training_notes_more_label = R.id.training_notes_more_label;
        public static final int training_parse_content = R.id.training_parse_content;
        public static final int training_parse_label = R.id.training_parse_label;
        public static final int training_question = R.id.training_question;
        public static final int training_vocabulary_label = R.id.training_vocabulary_label;
        public static final int training_vocabulary_root_scroll_view = R.id.training_vocabulary_root_scroll_view;
        public static final int training_vocabulary_select_a = R.id.training_vocabulary_select_a;
        public static final int training_vocabulary_select_index = R.id.training_vocabulary_select_index;
        public static final int listen_script_layout_audio = R.id.listen_script_layout_audio;
        public static final int listen_script_content = R.id.listen_script_content;
        public static final int training_listen_layout_content = R.id.training_listen_layout_content;
        public static final int vocabulary_list = R.id.vocabulary_list;
    }

    public static class Layout {
        public static final int biz_elevator_activity_elevator_grammar_knowledge = R.layout.biz_elevator_activity_elevator_grammar_knowledge;
        public static final int biz_elevator_activity_elevator_vocabulary_knowledge = R.layout.biz_elevator_activity_elevator_vocabulary_knowledge;
        public static final int biz_elevator_layout_task_answer_option = R.layout.biz_elevator_layout_task_answer_option;
        public static final int biz_elevator_layout_task_vocabulary = R.layout.biz_elevator_layout_task_vocabulary;
        public static final int biz_elevator_layout_note_item = R.layout.biz_elevator_layout_note_item;
        public static final int biz_elevator_layout_note_item_popup = R.layout.biz_elevator_layout_note_item_popup;
        public static final int biz_elevator_activity_listen_script = R.layout.biz_elevator_activity_listen_script;
        public static final int biz_elevator_layout_task_listen = R.layout.biz_elevator_layout_task_listen;
        public static final int biz_elevator_layout_summary_view = R.layout.biz_elevator_layout_summary_view;
    }

    public static class ResString {
        public static final int biz_elevator_label_listen_script = R.string.biz_elevator_label_listen_script;
        public static final int biz_elevator_label_add_already = R.string.biz_elevator_label_add_already;
    }

    public static class Drawable2 {
        public static final int biz_elevator_bg_choice_right = R.drawable.biz_elevator_bg_choice_right;
        public static final int biz_elevator_bg_choice_selected = R.drawable.biz_elevator_bg_choice_selected;
        public static final int biz_elevator_bg_choice_wrong = R.drawable.biz_elevator_bg_choice_wrong;
        public static final int biz_elevator_icon_note_item_praise = R.drawable.biz_elevator_icon_note_item_praise;
        public static final int biz_elevator_icon_note_item_unpraise = R.drawable.biz_elevator_icon_note_item_unpraise;
        public static final int biz_elevator_icon_summary_play_audio = R.drawable.biz_elevator_icon_summary_play_audio;
        public static final int biz_elevator_icon_summary_pronounce_play_01 = R.drawable.biz_elevator_icon_summary_pronounce_play_01;
    }

    public static class color {
        public static final int biz_elevator_color_e55_red_d13 = R.color.biz_elevator_color_e55_red_d13;
        public static final int color_base_bg2 = R.color.color_base_bg2;
        public static final int color_base_text2 = R.color.color_base_text2;
    }
}
