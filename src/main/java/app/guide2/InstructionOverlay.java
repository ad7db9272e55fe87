/*
 * Shows a guide overlay by adding an inflated layout straight onto the activity's decor view, then
 * points its highlights, arrows and captions at two anchor views elsewhere on screen. Callers set
 * both anchors, call layoutViews, then show. layoutViews only registers layout listeners, so each
 * element is placed during the next layout pass, once sizes and positions are known. Each listener
 * removes itself after running once. dismiss takes the layout off the decor view again.
 */
package app.guide2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solvilix.listen.R;
import com.solvilix.listen.common.ListenActivity;

public class InstructionOverlay {

    private ListenActivity activity;

    private ViewGroup decorView;

    private View instructionView;

    private View lightAnchor;
    private View trumpetAnchor;
    private float getDimen(int id) {
        return activity.getResources().getDimension(id);
    }
    public InstructionOverlay(Context context) {
        // The context must be a ListenActivity, since its window, resources and support action bar
        // are all used for placement.
        this.activity = (ListenActivity) context;
        this.decorView = (ViewGroup) activity.getWindow().getDecorView();
        // Inflated with no parent; it enters the view tree only when show adds it to the decor
        // view.
        this.instructionView = LayoutInflater.from(activity).inflate(R.layout.item_instruction, null);

    }

    public void show() {
        decorView.addView(instructionView);
    }

    public View getInstructionView() {
        return instructionView;
    }

    /**
     * Looks up the platform status bar height resource by name and returns 0 when no such resource
     * id exists.
     */
    public int getStatusBarHeight(){
        int result = 0;

        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = activity.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }

    public void dismiss() {
        decorView.removeView(instructionView);
    }


    public InstructionOverlay layoutViews(){
        // Returns null instead of this when either anchor is unset, so a chained call such as
        // layoutViews().show() needs both setters called first.
        if(trumpetAnchor == null||lightAnchor == null){
            return null;
        }
        RelativeLayout trumpet = instructionView.findViewById(R.id.trumpet);
        RelativeLayout light = instructionView.findViewById(R.id.light);
        ImageView imgSpace = instructionView.findViewById(R.id.img_space);
        ImageView trumpetArrow = instructionView.findViewById(R.id.arrow_trumpet);
        ImageView lightArrow = instructionView.findViewById(R.id.arrow_light);
        ImageView spacingArrow = instructionView.findViewById(R.id.arrow_spacing);//间距提示
        View imgTrumpetBg = instructionView.findViewById(R.id.img_trumpet_bg);
        View imgHintBg = instructionView.findViewById(R.id.img_hint_bg);
        ImageView imgTrumpet = instructionView.findViewById(R.id.img_trumpet);
        ImageView imgHint = instructionView.findViewById(R.id.img_hint);
        ImageView trumpetText = instructionView.findViewById(R.id.trumpet_text);
        ImageView lightText = instructionView.findViewById(R.id.light_text);
        ImageView spaceText = instructionView.findViewById(R.id.space_text);
        ImageView titleText = instructionView.findViewById(R.id.title_text);
        View viewSpace = instructionView.findViewById(R.id.view_space);
        titleText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Centres the title on the action bar, below the status bar, using integer
                // division: status bar 24, action bar 56 and title 20 give 24 + 28 - 10 = 42.
                titleText.setY(getStatusBarHeight() + activity.getSupportActionBar().getHeight() / 2 - titleText.getHeight() / 2);

                titleText.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        trumpetAnchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int pos[] = new int[2];

                trumpetAnchor.getLocationOnScreen(pos);

                // Shifts the group left and up by half of the background's extra size, so the icon
                // inside sits over the anchor; an 80 px background around a 48 px icon moves it 16
                // px.
                trumpet.setX(pos[0] - (imgTrumpetBg.getWidth() - imgTrumpet.getWidth()) / 2 );
                trumpet.setY(pos[1] - (imgTrumpetBg.getHeight() - imgTrumpet.getHeight()) / 2);

                // The arrow starts at the group's right edge and drops by height2; the caption
                // starts at the arrow's bottom, raised by half its own height.
                trumpetArrow.setX(pos[0] + trumpet.getWidth());
                trumpetArrow.setY(pos[1] + getDimen(R.dimen.height2));
                trumpetText.setX(trumpetArrow.getX());
                trumpetText.setY(trumpetArrow.getY()+ trumpetArrow.getHeight() -trumpetText.getHeight()/2);
                trumpetAnchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });

        lightAnchor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int pos[] = new int[2];

                lightAnchor.getLocationOnScreen(pos);
                light.setX(pos[0] - (imgHintBg.getWidth() - imgHint.getWidth()) / 2);
                light.setY(pos[1] - (imgHintBg.getHeight() - imgHint.getHeight()) / 2);
                // This arrow sits left of the anchor, pulled right by height3, at the vertical
                // middle of the light group; its caption goes just below it.
                lightArrow.setX(pos[0] - lightArrow.getWidth() + getDimen(R.dimen.height3));
                lightArrow.setY(pos[1] + light.getHeight()/2 );

                lightText.setX(lightArrow.getX());
                lightText.setY(lightArrow.getY() + lightArrow.getHeight());

                lightAnchor.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });


        //间隙布局
        viewSpace.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //设置布局参数
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(viewSpace.getWidth() + (int)getDimen(R.dimen.margin1) * 2, viewSpace.getHeight() + (int)getDimen(R.dimen.margin1) * 2);
                int pos[] = new int[2];
                // Uses window coordinates here, unlike the screen coordinates used for the two
                // anchors.
                viewSpace.getLocationInWindow(pos);
                // The frame is viewSpace grown by margin1 on every side: a 100 x 40 view with
                // margin1 of 8 gives a 116 x 56 frame placed 8 px up and left of it.
                imgSpace.setLayoutParams(lp);
                imgSpace.setX(pos[0] - getDimen(R.dimen.margin1));
                imgSpace.setY(pos[1] -getDimen(R.dimen.margin1));

                spacingArrow.setX(imgSpace.getX());
                // Places the arrow directly above the frame, offset by its own height.
                spacingArrow.setY(imgSpace.getY() - spacingArrow.getHeight());

                spaceText.setX(spacingArrow.getX());
                // The caption stacks above the arrow, which in turn sits above the frame.
                spaceText.setY(spacingArrow.getY() - spaceText.getHeight());

                viewSpace.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
        return this;
    }

    public InstructionOverlay setLightAnchor(View lightAnchor) {
        this.lightAnchor = lightAnchor;
        return this;
    }

    public InstructionOverlay setTrumpetAnchor(View trumpetAnchor) {
        this.trumpetAnchor = trumpetAnchor;

        return this;
    }
}
