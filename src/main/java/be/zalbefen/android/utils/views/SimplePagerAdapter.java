package be.zalbefen.android.utils.views;

import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a fixed list of fragments, each with its title and optional icon.
 */
public class SimplePagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();
    private final List<Drawable> icons = new ArrayList<>();
    private final FragmentManager fragmentManager;

    public SimplePagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
    }

    public void addFragment(Fragment fragment, String title) {
        addFragment(fragment, title, null);
    }

    public void addFragment(Fragment fragment, String title, Drawable icon) {
        fragments.add(fragment);
        titles.add(title);
        icons.add(icon);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * The instance the pager shows at position: after a rebuild, the restored one that the
     * fragment manager holds under this adapter's tag, else getItem's.
     */
    public Fragment getShownItem(ViewPager pager, int position) {
        Fragment shown = fragmentManager.findFragmentByTag("android:switcher:" + pager.getId() + ":" + getItemId(position));
        return shown != null ? shown : getItem(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public Drawable getIcon(int position) {
        return icons.get(position);
    }
}
