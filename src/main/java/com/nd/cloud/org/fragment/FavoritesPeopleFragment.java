/*
 * Shows a list of people the host can pick from, loaded off the main thread through the fragment's
 * people-selection listener. onCreateView inflates the layout, binds the list and starts a
 * background QueryUndistributedPeople. That runnable fetches the people for department id 0 and
 * then, on the main thread, builds the adapter with the current multi-choice flag. Taps on rows
 * toggle a person's selection and report each change back to the same listener, which serves as
 * both data source and receiver of the result.
 */
package com.nd.cloud.org.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.nd.app.factory.yougaozhuan.R;
import com.nd.cloud.base.util.GlobalToast;
import com.nd.cloud.base.util.ThreadUtil;
import com.nd.cloud.org.adapter.FavoritesPeopleAdapter;
import com.nd.cloud.org.adapter.PeopleViewHolder;
import com.nd.cloud.org.entity.OrgPeople;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FavoritesPeopleFragment extends AbstractPeopleFragment {

    private FavoritesPeopleAdapter mAdapter;
    private ListView mLvFavoritesPeople;
    /**
     * Holds the list the adapter was built with, and stays null until the background load
     * finishes.
     */
    private List<OrgPeople> mListDataSource;

    /**
     * Relies on each row view carrying its OrgPeople under R.id.data and its PeopleViewHolder
     * under R.id.holder; a row missing either tag would fail here with a null or cast error.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OrgPeople orgPeople = (OrgPeople) view.getTag(R.id.data);

            // 选中人员
            orgPeople.setSelect(!orgPeople.isSelect());

            // CheckBox 的状态
            PeopleViewHolder holder = (PeopleViewHolder) view.getTag(R.id.holder);

            // 是否选中
            boolean selectePeople = orgPeople.isSelect();
            holder.checked.setChecked(selectePeople);

            // Each tap is reported as exactly one add or one remove, so the listener's own
            // selection stays in step with the flag just flipped.
            if (selectePeople) {
                getOnPeopleSelectedListener().onSelectPeople(orgPeople);
            } else {
                getOnPeopleSelectedListener().onRemovePeople(orgPeople);
            }
            // 单选立即返回
            if (!isMultiChoice()) {
                // In single-choice mode completion fires after any tap, including one that has
                // just deselected the person.
                getOnPeopleSelectedListener().onPeopleSelectedComplete();
            }
        }
    };

    public FavoritesPeopleFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.co_org_fragment_people_favorites, null);

        findComponent(view);
        initComponent();

        return view;
    }

    void findComponent(View view) {
        mLvFavoritesPeople = (ListView) view.findViewById(R.id.lv_favoritesPeople);
    }

    void initComponent() {
        mLvFavoritesPeople.setOnItemClickListener(mOnItemClickListener);

        // The listener's getPeoplesByDepId is called synchronously inside this runnable, so the
        // list shows nothing until the result is posted back to the main thread.
        ThreadUtil.runBackground(new QueryUndistributedPeople());
    }

    class QueryUndistributedPeople implements Runnable {

        QueryUndistributedPeople() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run() {
            try {
                final List<OrgPeople> ret = getOnPeopleSelectedListener().getPeoplesByDepId(0L);
                ThreadUtil.runOnMainThread(new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        // Skips binding if the fragment has been detached by the time the result
                        // arrives, since the adapter needs an Activity context.
                        if (getActivity() != null) {
                            mListDataSource = ret;
                            mAdapter = new FavoritesPeopleAdapter(getActivity(), ret, isMultiChoice());
                            mLvFavoritesPeople.setAdapter(mAdapter);
                        }
                    }
                });
            } catch (Exception e) {
                // If the fetch throws, its message is shown as a short toast and no adapter is
                // bound, so the list stays empty.
                GlobalToast.showToast(getActivity(), e.getMessage(), Toast.LENGTH_SHORT);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null until the background load has bound an adapter, so callers must handle that
     * before the first data arrives.
     */
    @Override
    public BaseAdapter getMemberAdapter() {
        return mAdapter;
    }
}
