/*
 * Recognises and dispatches in-app listen links. isListenUrl and route check the same five url
 * shapes in the same order: homepage with a tab, go-plan, lessons, one-step learning and lesson
 * review. For a matching url, route builds an Intent for the target screen and starts it through
 * the given Renderable. It returns true once it has started an activity and false when nothing
 * matched, so callers can fall back to other handlers.
 */
package com.solvilix.listen.common.web;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.solvilix.biz.web.WebIntentBuilder;
import com.solvilix.biz.web.handler.DefaultWebViewListener;
import com.solvilix.lib.runtime.ui.Renderable;
import com.solvilix.listen.home.thiz.activity.HomeActivity;
import com.solvilix.listen.learning.extensive.course.ExtensiveCourseActivity;
import com.solvilix.listen.learning.extensive.model.Lesson;
import com.solvilix.listen.learning.extensive.model.ReviewOption;
import com.solvilix.listen.learning.extensive.review.activity.ExtensiveReviewActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ListenUrlRouter {

    /**
     * Not anchored, so find() matches anywhere in the url. Group 1 takes everything after "tab=",
     * including later parameters: for "homepage?tab=2&x=1" it captures "2&x=1".
     */
    private static final Pattern homepagePattern = Pattern.compile(
            "solvilix.native.app://listen/homepage\\?tab=(.*)"
    );

    /**
     * Anchored at the start; any suffix after "goplan" still matches.
     */
    private static final Pattern goPlanPattern = Pattern.compile(
        "^solvilix.native.app://listen/goplan"
    );
    
    /**
     * Must accept exactly the urls route can dispatch, since the listener only calls route after
     * this returns true.
     */
    public static boolean isListenUrl(String url) {
        Matcher m = homepagePattern.matcher(url);
        if (m.find()) {
            return true;
        }
        if (goPlanPattern.matcher(url).find()) {
            return true;
        }
        return (
                url.startsWith("solvilix.native.app://listen/lessons") || 
                url.startsWith("solvilix.native.app://listen/1steplearning") ||
                url.startsWith("solvilix.native.app://listen/lesson/review")
        );
    }

    public static boolean route(Renderable renderable, String url) {
        Matcher m = homepagePattern.matcher(url);
        if (m.find()) {
            String tab = m.group(1);
            // Falls back to tab 0 when the captured text is not an integer. Both "tab=abc" and
            // "tab=2&x=1" open tab 0.
            int pos = 0;
            try {
                pos = Integer.parseInt(tab);
            } catch (NumberFormatException ignored) { }
            renderable.startActivity(HomeActivity.newSelectTabIntent(renderable.getContext(), pos));
            return true;
        }

        if (goPlanPattern.matcher(url).find()) {
            // The go-plan link opens this fixed web page in an in-app web view, using the default
            // web view listener.
            String ui = "https://web.solvilix.com/grammy/app/study-plans/";
            WebIntentBuilder builder = new WebIntentBuilder(renderable.getContext());
            builder.setListener(DefaultWebViewListener.class);
            Intent intent = builder.setUrl(ui).build();
            renderable.startActivity(intent);
            return true;
        }

        // A missing or non-numeric "sequence" makes parseInt throw. The catch swallows it, and the
        // method falls through to return false.
        if (url.startsWith("solvilix.native.app://listen/lessons")) {
            try {
                Uri uri = Uri.parse(url);
                String courseId = uri.getQueryParameter("id");
                int lessonIndex = Integer.parseInt(uri.getQueryParameter("sequence"));
                // The lesson is built from the course id, and the review screen is told to seek to
                // the given sequence.
                ReviewOption option = new ReviewOption(new Lesson(courseId));
                option.setSeekToSequence(lessonIndex);
                renderable.startActivity(ExtensiveReviewActivity.createIntentWithOption(renderable.getContext(), option));
                return true;

            } catch (Throwable t) {
            }
        } else if (url.startsWith("solvilix.native.app://listen/1steplearning")) {
            // Unlike the lessons branch, there is no try here. A missing or non-numeric "mode"
            // throws out of route to the caller.
            Uri uri = Uri.parse(url);
            String courseId = uri.getQueryParameter("course_id");
            String lessonId = uri.getQueryParameter("lesson_id");
            int mode = Integer.parseInt(uri.getQueryParameter("mode"));
            renderable.startActivity(ExtensiveCourseActivity.createOneStepIntent(renderable.getContext(), courseId, mode, lessonId));
            return true;
        } else if (url.startsWith("solvilix.native.app://listen/lesson/review")) {
            Uri uri = Uri.parse(url);
            String lessonId = uri.getQueryParameter("lesson_id");
            String mode = uri.getQueryParameter("mode");
            // Here the Lesson is built from "lesson_id", not from a course id.
            ReviewOption option = new ReviewOption(new Lesson(lessonId));
            
            // Maps "review" to 0, "listen" to 1 and "speak" to 2. TextUtils.equals tolerates a
            // null mode. Any other or missing mode leaves the advise mode unset, so ReviewOption's
            // own default applies.
            if (TextUtils.equals(mode, "review")) {
                option.setAdviseMode(0);
            } else if (TextUtils.equals(mode, "listen")) {
                option.setAdviseMode(1);
            } else {
                if (TextUtils.equals(mode, "speak")) {
                    option.setAdviseMode(2);
                }
            }
            
            renderable.startActivity(ExtensiveReviewActivity.createIntentWithOption(renderable.getContext(), option));
            return true;
        }

        // Reached when no shape matched, or when the lessons link failed to parse.
        return false;
    }
    
}
