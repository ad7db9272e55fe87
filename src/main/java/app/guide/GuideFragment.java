/*
 * Shows one page of a guide sequence: an image chosen by the drawable id given to newInstance,
 * plus an enter button that opens the login screen. newInstance stores the id in the fragment's
 * arguments, and onCreateView reads it back through getImageId. The enter button is visible only
 * on the page for the fourth guide drawable.
 */
package app.guide;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.bay.lib.core.ServiceRegistry;
import com.solvilix.biz.account.user.sdk.UserAccountService;
import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseFragment;

public class GuideFragment extends BaseFragment {

    /**
     * The id goes into the arguments bundle rather than a field because the system restores
     * arguments when it recreates the fragment.
     */
    public static GuideFragment newInstance(int imageId) {
        GuideFragment fragment = new GuideFragment();

        Bundle args = new Bundle();
        args.putInt("imageId", imageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.item_guide, container, false);

        ImageView ivGuide = view.findViewById(R.id.guide);
        ivGuide.setImageResource(getImageId());

        ImageView btnEnter = view.findViewById(com.arialyy.aria.R.id.enter);
        btnEnter.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The login intent comes from the account service looked up in the
                        // registry, so this fragment does not reference the login screen class
                        // directly.
                        Activity activity = getActivity();
                        ServiceRegistry router = ServiceRegistry.getInstance();
                        Intent intent = router.getService(UserAccountService.class).createLoginIntent(activity);
                        activity.startActivity(intent);
                        // Finishing the host keeps the guide out of the back stack, so Back from
                        // the login screen does not return here.
                        activity.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

        // INVISIBLE rather than GONE keeps the same layout on every page; an id matching none of
        // the four cases leaves the layout's own visibility in place.
        switch (getImageId()) {
            case R.drawable.image_guide1:
            case R.drawable.image_guide2:
            case R.drawable.image_guide3:
                btnEnter.setVisibility(View.INVISIBLE);
                break;
            case R.drawable.image_guide4:
                btnEnter.setVisibility(View.VISIBLE);
                break;
        }

        return view;
    }

    public int getImageId() {
        // Falls back to 0 when the key is absent, and 0 matches none of the guide drawables in the
        // switch.
        return getArguments().getInt("imageId", 0);
    }
}
