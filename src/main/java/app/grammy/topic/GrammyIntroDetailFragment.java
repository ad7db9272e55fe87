/*
 * Displays a vertical list of images whose URLs arrive as fragment arguments, skipping the first
 * URL in the list. newInstance stores the list under a key that onActivityCreated reads back after
 * onCreateView has created the adapter.
 */
package app.grammy.topic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.listen.R;
import com.solvilix.listen.common.BaseFragment;

import topic.IntroImageAdapter;

import java.util.ArrayList;

public class GrammyIntroDetailFragment extends BaseFragment {

    private IntroImageAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_grammy_intro_detail, container, false);
        RecyclerView recyclerView = content.findViewById(com.arialyy.aria.R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new IntroImageAdapter(getActivity());
        recyclerView.setAdapter(adapter);
        return content;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        if(bundle == null)  return;
        ArrayList<String> data = bundle.getStringArrayList("extra_img_list");
        // Returning on a null or empty list keeps subList(1, size) from being called with a start
        // index past the end. A list holding one URL leaves the adapter with an empty list.
        if(null == data || data.isEmpty())  return;
        // 移除第一个界面
        adapter.setItems(data.subList(1, data.size()));
    }

    /**
     * The key written here must match the key read in onActivityCreated, or the fragment shows
     * nothing.
     */
    public static GrammyIntroDetailFragment newInstance(ArrayList<String> data) {
        GrammyIntroDetailFragment fragment = new GrammyIntroDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("extra_img_list", data);
        fragment.setArguments(bundle);
        return fragment;
    }
}
