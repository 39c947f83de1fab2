/*
 * Shows the exercise catalogue in eight tabbed pages, so the user can add exercises to, or remove
 * them from, the plan whose id arrives in the launching intent. onCreate stores that id in the
 * YourPlan preferences before the pager is built, and each PlaceholderFragment reads it back when
 * it creates its adapter. Each page queries the Sheet1 table of database1810 for its category and
 * looks up each row's name and description in the exercise table. It then fills a
 * ThemHoacXoaBaiTapAdapter list, which the toolbar search narrows through YourFilter.
 */
package com.Evtadex.jellycar.YourPlan;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.Evtadex.jellycar.AdAdmob;
import com.Evtadex.jellycar.MainActivity.Exercise;
import com.Evtadex.jellycar.MainActivity.LanguageReturn;
import com.Evtadex.jellycar.MainActivity.caiDatConfirgution;
import com.Evtadex.jellycar.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectExerciseYourPlan extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;
    private int plandangXuly;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_your_plan);
        AdAdmob admob=new AdAdmob(this);
        admob.BannerAd((RelativeLayout) findViewById(R.id.bannerAd),this);
        caiDatConfirgution cai=new caiDatConfirgution(getApplicationContext());
        cai.okSetting();
        setTitle("");

        // Falls back to 0 when the intent carries no planDangXuLy extra, so plan 0 is then edited.
        plandangXuly=getIntent().getIntExtra("planDangXuLy",0);
        // nhận diện công tác đang thực hiện
        SharedPreferences.Editor editor=getSharedPreferences("YourPlan",MODE_PRIVATE).edit();
// The fragments do not receive the plan id directly; they read CurrentPlan from these preferences
// in onCreateView.
editor.putInt("CurrentPlan",plandangXuly);
// commit writes synchronously, so the value is already stored when the pager's fragments build
// their adapters a moment later.
editor.commit();
        // create Toolbar
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // remove Scolling
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // Clearing the scroll flags keeps the toolbar fixed while the exercise list scrolls.
        params.setScrollFlags(0);
        // set Toolbar and Title
        setSupportActionBar(toolbar);

        // Create the adapter that will return a fragment for each
        // section of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
    }

    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            // Return a PlaceholderFragment (defined as a static inner class below).
            return PlaceholderFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            // The count must match the eight entries of the workout array in
            // PlaceholderFragment.onCreateView: page 0 is the whole list, and pages 1 to 7 are one
            // category each.
            return 8;
        }
        @Override
        public CharSequence getPageTitle(int position) {
            // Page 0 gets the "see all" title; every other page shifts down by one into
            // exercise_category, so page 3 shows entry 2 of that array.
            return position == 0 ? SelectExerciseYourPlan.this.getString(R.string.abc_activity_chooser_view_see_all) : getResources().getStringArray(R.array.exercise_category)[position - 1];
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a
         * fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";
        /**
         * Rebuilt on each onCreateView; the adapter and every YourFilter built for this page work
         * on this same list object.
         */
        private List<Exercise> exerciseList;
        private ThemHoacXoaBaiTapAdapter adapter;
        private String workoutselect;
        private SQLiteDatabase database;

        public PlaceholderFragment() {
        }

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            // Without this flag the fragment's onCreateOptionsMenu would never be called, and the
            // search item would not appear.
            fragment.setHasOptionsMenu(true);
            return fragment;
        }
        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_food, menu);
            final MenuItem menuItem = menu.findItem(R.id.action_search);

            SearchView searchView;

            searchView = (SearchView) menuItem.getActionView();

            searchView.setOnQueryTextListener(new androidx.appcompat.widget.SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextChange(String query) {
                   // A new filter runs synchronously on every keystroke, calling performFiltering
                   // and publishResults directly on the UI thread. An empty query matches every
                   // name, so the full list comes back.
                   YourFilter filter = new YourFilter(exerciseList, adapter);
                    filter.publishResults(query, filter.performFiltering(query));
                    return true;
                }

                @Override
                public boolean onQueryTextSubmit(String query) {
                    // On submit the search field closes; returning false lets the SearchView carry
                    // out its default submit handling.
                    if (!searchView.isIconified()) {
                        searchView.setIconified(true);
                    }
                    menuItem.collapseActionView();

                    return false;
                }
            });
            // Returning true from both callbacks lets the search item expand and collapse
            // normally.
            MenuItemCompat.setOnActionExpandListener(menuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionCollapse(MenuItem menuItem) {
                    return true;
                }
                @Override
                public boolean onMenuItemActionExpand(MenuItem menuItem) {
                    return true;
                }
            });
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
//mở database
            database = getActivity().openOrCreateDatabase("database1810", MODE_PRIVATE, null);

            View rootView = inflater.inflate(R.layout.fragment_frag__create_your_plan, container, false);
            exerciseList = new ArrayList<>();

            // The plan id read here is the one onCreate committed. Every page's adapter uses it
            // when inserting rows into or deleting rows from the plan table.
            adapter = new ThemHoacXoaBaiTapAdapter(getContext(), exerciseList,getActivity().getSharedPreferences("YourPlan",MODE_PRIVATE).getInt("CurrentPlan",0));

            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerDisPlayExercises);
            LinearLayoutManager layoutManager
                    = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            Cursor cursor;
            // Each entry after "all" is a selection clause naming one Sheet1 column, and it
            // matches the page titles by index.
            final String[] workout = {"all","Full=?","Abs=?","Butt=?","Arm=?","Leg=?","Chest=?","Back=?"};

            int i=getArguments().getInt(ARG_SECTION_NUMBER);
            // The section number chosen by newInstance picks the clause; for example, page 2
            // selects "Abs=?".
            workoutselect = workout[i];

            // The "all" page passes no selection, so every Sheet1 row is listed.
            if (workoutselect.equals("all")) cursor =database.query("Sheet1",new String[]{"Path","ID","selected"},null,null,null,null,null);
            else
            {
                // The single argument fills the clause's placeholder; for page 2 the query keeps
                // rows whose Abs column equals "True".
                cursor =database.query("Sheet1",new String[]{"Path","ID","selected"},workoutselect, new String[]{"True"},null,null,null);
            }
            exerciseList.clear();
            Cursor  cursorName;
            while (cursor.moveToNext())
            {
                String path=cursor.getString(0);
                int id=cursor.getInt(1);
                int sound;
                // The selected flag decides the row's button: "0" shows the add icon, and any
                // other value shows the delete icon. The adapter later branches on this same
                // drawable id.
                if(cursor.getString(2).equals("0"))
                {
                    sound= R.drawable.btn_add  ;
                }
                else sound=R.drawable.btn_delete;


                // The id and the language from LanguageReturn pick the matching exercise row; the
                // first match supplies the displayed name and description.
                cursorName =database.query("exercise",new String[]{"name","des"},"id LIKE ? AND lang LIKE ?", new String[]{""+id,new LanguageReturn(getActivity()).getLanguage()},null,null,null);
                cursorName.moveToFirst();
                String name=cursorName.getString(0);
                String des=cursorName.getString(1);
                // Each per-row cursor is closed before the next iteration opens a new one.
                cursorName.close();
                exerciseList.add(new Exercise(id,name,des,path,sound));

            }
            cursor.close();
            database.close();
            // The list was filled after the adapter was attached, so the RecyclerView must be told
            // to redraw.
            adapter.notifyDataSetChanged();
            return rootView;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            return super.onOptionsItemSelected(item);
        }
    }
}
