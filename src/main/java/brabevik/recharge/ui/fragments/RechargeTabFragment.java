/*
 * Builds a tabbed pager whose titles come from the recharge_tabs string array and whose pages are
 * child fragments, then opens the tab given in the "position" argument.
 */
package brabevik.recharge.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import brabevik.recharge.R;
import brabevik.recharge.app.FragmentParent;
import brabevik.recharge.ui.fragments.recharge.EBBillPay;
import brabevik.recharge.ui.fragments.recharge.Recharge;

/** Tabs Mobile, DTH, Postpaid (the recharge form of that kind) and EB, opened on the tab "position". */
public class RechargeTabFragment extends FragmentParent {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_recharge_tab, container, false);
        setupToolbar(getAppCompatActivity(), getResources().getString(R.string.recharge));
        final String[] tabs = getResources().getStringArray(R.array.recharge_tabs);
        ViewPager viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);
        // FragmentPagerAdapter keeps the pages it makes in the child fragment manager and calls
        // getItem only for a position that has no page yet.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 3 is the EB page. Positions 0 to 2 give a Recharge form whose "kind"
                // argument is the position, e.g. the second tab gets kind 1.
                if (position == 3) {
                    return new EBBillPay();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("kind", position);
                Fragment recharge = new Recharge();
                recharge.setArguments(bundle);
                return recharge;
            }

            @Override
            public int getCount() {
                // The tab count follows the string array's length, and each title is the array
                // entry at that position.
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabs[position];
            }
        });
        ((TabLayout) rootView.findViewById(R.id.tabLayout)).setupWithViewPager(viewPager);
        // Set after the tabs are linked, so the TabLayout marks the same tab; a missing "position"
        // key reads as 0, the first tab.
        viewPager.setCurrentItem(getArguments().getInt("position"));
        return rootView;
    }
}
