/*
 * Builds the home screen of the music app and fills it from one network request. onCreateView
 * inflates the layout, wires click listeners and calls loadHomeData, which checks the network and
 * either runs HomeLoadTask or shows an offline layout with retry, downloads and library buttons.
 * The task's listener appends the results to the fragment's lists, seeds the shared play queue,
 * builds adapters and shows or hides each section. A Handler-driven runnable advances the banner
 * pager; onPause removes it and onResume posts it again once slideshowRunning is set. Playback and
 * search state pass through static AppConfig fields rather than through intents or arguments.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.hd.singnpray.BaseActivity;
import com.hd.singnpray.DailyReadingsActivity;
import com.hd.singnpray.DownloadActivity;
import com.hd.singnpray.MainActivity;
import com.hd.singnpray.OfflineMusicActivity;
import com.hd.singnpray.PlayerService;
import com.hd.singnpray.R;
import com.hd.singnpray.SongByCatActivity;
import com.hd.utils.ActivityHelper;
import com.hd.utils.AppConfig;
import com.hd.utils.LocalDatabase;
import com.hd.utils.RecyclerItemClickListener;
import com.hd.utils.TitleUtils;
import com.rd.PageIndicatorView;
import com.squareup.picasso.Picasso;
import com.tiagosantos.enchantedviewpager.EnchantedViewPager;

import app.adapter.AlbumAdapter;
import app.adapter.ArtistAdapter;
import app.adapter.BannerAdapter;
import app.adapter.HomeListAdapter;
import app.task.HomeLoadTask;
import app.listener.HomeLoadListener;
import app.listener.ItemClickListener;
import app.listener.SectionClickListener;
import app.core.items.AlbumItem;
import app.core.items.ArtistItem;
import app.core.items.BannerItem;
import app.core.items.SongItem;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

/**
 * The host must be a MainActivity, because the code casts getActivity() to it for the action bar,
 * and a BaseActivity when the play queue is seeded.
 */
public class HomeFragment extends Fragment {

    /**
     * Used only for the log line written when the host has no action bar.
     */
    private final String TAG = HomeFragment.class.getName();
    private ActivityHelper activityHelper;
    private LinearLayout adLayout;

    private LinearLayout albumsSection;
    private LinearLayout recentSection;
    private TextView recentAllLink;
    private TextView albumsAllLink;
    private ImageView bannerImage;
    /**
     * currentSection holds "trend" or "recent", the home list that last started playback, and is
     * compared with AppConfig.queueSource to decide whether the shared queue must be rebuilt.
     */
    private String currentSection = "", errorMessage;
    /**
     * The lists are created empty in onCreateView and only ever grown by addAll in onLoaded. The
     * section click handlers index them by the tapped position, so a position is only meaningful
     * against these lists.
     */
    private ArrayList<ArtistItem> artistItems;
    private ArrayList<BannerItem> bannerItems;
    private ArrayList<AlbumItem> albumItems;
    private ArrayList<SongItem> trendItems, recentItems;
    private BannerAdapter bannerAdapter;
    private ArtistAdapter artistAdapter;
    private AlbumAdapter albumAdapter;
    private HomeListAdapter recentAdapter, trendAdapter;
    private RecyclerView recentView;
    private FrameLayout emptyContainer;
    private CircularProgressBar progressBar;
    private EnchantedViewPager bannerPager;
    private PageIndicatorView pageIndicator;
    private LocalDatabase localDb;
    private RecyclerView albumsView;
    private LinearLayout homeSection;
    /**
     * A boxed Boolean that starts false and is set to true once a slide is scheduled or runs.
     * Nothing in this class sets it back to false.
     */
    private Boolean slideshowRunning=false;
    /**
     * A Handler built with no arguments binds to the Looper of the thread that constructs the
     * fragment. slideRunnable changes the pager, so it must run on the UI thread that owns that
     * view.
     */
    private final Handler handler = new Handler();
    /**
     * This field is assigned near the end of onCreateView, after the page change listener that
     * posts it has already been registered.
     */
    private Runnable slideRunnable;
    private LinearLayout adLayout2;

    //open daily readings on banner click
    private void openDailyReadings(View view) {
        Intent intent = new Intent(getActivity(), DailyReadingsActivity.class);
        startActivity(intent);
    }

    /**
     * Only a submitted query does anything. Returning false from onQueryTextChange leaves each
     * keystroke to the SearchView's own handling.
     */
    SearchView.OnQueryTextListener searchListener = new SearchView.OnQueryTextListener() {

        @Override
        public boolean onQueryTextChange(String s) {
            return false;
        }

        @Override
        public boolean onQueryTextSubmit(String query) {
            //replace all spaces with %20
            AppConfig.searchText=query.replace(" ", "%20");
            // The encoded query is handed to SearchFragment through the static
            // AppConfig.searchText, not through fragment arguments. For example, "amazing grace"
            // is stored as "amazing%20grace".
            Fragment fragment = new SearchFragment();
            FragmentManager fragManager = getFragmentManager();
            FragmentTransaction fragTransaction = fragManager.beginTransaction();
            fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            // Home is hidden, not removed, so its views, lists and slideshow state survive
            // underneath. The back stack entry named after the search string lets Back pop the
            // search fragment and show home again. Returning true marks the query as handled.
            fragTransaction.hide(fragManager.findFragmentByTag(getString(R.string.home)));
            fragTransaction.add(R.id.fragment, fragment, getString(R.string.search));
            fragTransaction.addToBackStack(getString(R.string.search));
            fragTransaction.commit();
            return true;
        }
    };

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is cleared first so that items added by the host or by an earlier fragment are
        // not kept next to the search item.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        // IF_ROOM shows the search as an icon when the bar has space. COLLAPSE_ACTION_VIEW lets
        // the item expand into the SearchView field and collapse back.
        MenuItemCompat.setShowAsAction(menu.findItem(R.id.menu_search), MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setOnQueryTextListener(searchListener);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_home, container, false);
        // Without this call the framework would not call onCreateOptionsMenu for this fragment,
        // and the search item would never appear.
        setHasOptionsMenu(true);
        // A host that is not a MainActivity makes this cast throw a ClassCastException.
        ActionBar actionBar = ((MainActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(TitleUtils.getTitle(getContext()));
        } else {
            Log.i(TAG, "No Action Bar.");
        }
        //register click listener
        activityHelper = new ActivityHelper(getActivity(), new SectionClickListener() {
            @Override
            public void onSectionClick(int position, String section) {
                // The song itself is not put in the intent. The trend and recent tap handlers have
                // already filled AppConfig.playQueue and set queuePosition before these keys
                // arrive, so both keys send the same play action.
                if (section.equals(getString(R.string.songs))) {
                    Intent intent = new Intent(getActivity(), PlayerService.class);
                    intent.setAction("action.ACTION_PLAY");
                    getActivity().startService(intent);
                } else if (section.equals(getString(R.string.recent))) {
                    Intent intent = new Intent(getActivity(), PlayerService.class);
                    intent.setAction("action.ACTION_PLAY");
                    getActivity().startService(intent);
                } else if (section.equals(getString(R.string.artist))) {
                    Fragment fragment = new ArtistFragment();
                    Bundle bundle = new Bundle();
                    // The artist is passed as a Serializable under the key "item", picked from
                    // artistItems by the tapped position.
                    bundle.putSerializable("item", artistItems.get(position));
                    fragment.setArguments(bundle);
                    FragmentTransaction fragTransaction = getFragmentManager()
                            .beginTransaction();
                    fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    // This hides the fragment at the index equal to the back stack entry count.
                    // That index is the visible fragment only when home sits at index 0 and each
                    // entry added exactly one fragment; with home alone the count is 0 and home is
                    // hidden.
                    fragTransaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
                    // The artist screen is tagged and titled with the albums string, the same tag
                    // that the "all albums" link uses.
                    fragTransaction.add(R.id.fragment, fragment, getString(R.string.albums));
                    fragTransaction.addToBackStack(getString(R.string.albums));
                    fragTransaction.commit();
                    ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.albums));
                } else if (section.equals(getString(R.string.albums))) {
                    // Both album and banner taps open SongByCatActivity. The "type" extra carries
                    // the section string so that one activity can serve both, and "id" and "name"
                    // come from the item at the tapped position.
                    Intent intent = new Intent(getActivity(), SongByCatActivity.class);
                    intent.putExtra("type", getString(R.string.albums));
                    intent.putExtra("id", albumItems.get(position).getId());
                    intent.putExtra("name", albumItems.get(position).getName());
                    startActivity(intent);
                } else if (section.equals(getString(R.string.banner))) {
                    Intent intent = new Intent(getActivity(), SongByCatActivity.class);
                    intent.putExtra("type", getString(R.string.banner));
                    intent.putExtra("id", bannerItems.get(position).getId());
                    intent.putExtra("name", bannerItems.get(position).getName());
                    startActivity(intent);
                }
            }
        });
        // The database is opened here and closed in onDestroy. loadHomeData reads an id list from
        // it to build the request.
        localDb = new LocalDatabase(getActivity());

        //Daily Readings
        bannerImage = rootView.findViewById(R.id.imageBanner);
        // The readings image only gets its picture in onResume, which loads it with Picasso each
        // time the fragment resumes.
        bannerImage.setOnClickListener(view -> openDailyReadings(view));

        adLayout = rootView.findViewById(R.id.ll_adView);
        adLayout2 = rootView.findViewById(R.id.ll_adView2);

        recentItems = new ArrayList<>();
        artistItems = new ArrayList<>();
        bannerItems = new ArrayList<>();
        albumItems = new ArrayList<>();
        trendItems = new ArrayList<>();
        progressBar = rootView.findViewById(R.id.pb_home);

        //empty view
        emptyContainer = rootView.findViewById(R.id.fl_empty);
        //add empty layout
        LayoutInflater inflater2 = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View emptyLayout = inflater2.inflate(R.layout.layout_err_internet, null);
        emptyContainer.addView(emptyLayout);

        //button click listener for empty layout
        View tryBtn = emptyLayout.findViewById(R.id.btn_empty_try);
        tryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry runs the whole load again, including a fresh network check.
                loadHomeData();
            }
        });

        // These two buttons keep the user in the app while offline, by opening the downloads
        // screen and the on-device music library.
        View downloadsBtn = emptyLayout.findViewById(R.id.btn_empty_downloads);
        downloadsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DownloadActivity.class);
                startActivity(intent);
            }
        });

        View musicLibBtn = emptyLayout.findViewById(R.id.btn_empty_music_lib);
        musicLibBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), OfflineMusicActivity.class);
                startActivity(intent);
            }
        });

        // Banner ViewPager
        bannerPager = rootView.findViewById(R.id.viewPager_home);
        pageIndicator = rootView.findViewById(R.id.pageIndicatorView);
        bannerPager.useScale();
        bannerPager.useAlpha();

        //latest albums RecyclerView
        albumsView = rootView.findViewById(R.id.rv_home_albums);
        // Both home lists scroll sideways. setHasFixedSize(true) tells RecyclerView that the
        // view's own size does not change with adapter content, so changes to items need no full
        // relayout.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        albumsView.setLayoutManager(mLayoutManager);
        albumsView.setItemAnimator(new DefaultItemAnimator());
        albumsView.setHasFixedSize(true);

        //recently played RecyclerView
        recentView = rootView.findViewById(R.id.rv_home_recent);
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recentView.setLayoutManager(mLayoutManager2);
        recentView.setItemAnimator(new DefaultItemAnimator());
        recentView.setHasFixedSize(true);

        // All sections
        homeSection = rootView.findViewById(R.id.ll_home);
        albumsSection = rootView.findViewById(R.id.ll_albums);
        recentSection = rootView.findViewById(R.id.ll_recent);
        albumsAllLink = rootView.findViewById(R.id.tv_home_albums_all);
        recentAllLink = rootView.findViewById(R.id.tv_home_recent_all);

        //load home data
        loadHomeData();

        //album selected
        albumsView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The albums key sends the tap to the album branch of the section listener, which
                // reads albumItems at the same position.
                activityHelper.handleItemClick(position, getString(R.string.albums));
            }
        }));

        //albums all selected
        albumsAllLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new AlbumFragment();
                FragmentTransaction fragTransaction = getFragmentManager()
                        .beginTransaction();
                fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                // This relies on the same index assumption as the artist transaction: the hidden
                // fragment is the one at the back stack entry count.
                fragTransaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
                fragTransaction.add(R.id.fragment, fragment, getString(R.string.albums));
                fragTransaction.addToBackStack(getString(R.string.albums));
                fragTransaction.commit();
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.albums));
            }
        });

        //recent all selected
        recentAllLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment fragment = new RecentFragment();
                FragmentTransaction fragTransaction = getFragmentManager()
                        .beginTransaction();
                fragTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                fragTransaction.hide(getFragmentManager().getFragments().get(getFragmentManager().getBackStackEntryCount()));
                fragTransaction.add(R.id.fragment, fragment, getString(R.string.recently_played));
                fragTransaction.addToBackStack(getString(R.string.recently_played));
                fragTransaction.commit();
                ((MainActivity) getActivity()).getSupportActionBar().setTitle(getString(R.string.recently_played));
            }
        });

        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                // Every page change, whether a user swipe or an automatic step, restarts the
                // three-second countdown. A manual swipe is therefore never followed by an
                // immediate jump.
                handler.removeCallbacks(slideRunnable);
                handler.postDelayed(slideRunnable, 3000);
            }
        });

        //Slide show runnable
        slideRunnable = new Runnable() {
            @Override
            public void run() {
                try {
                    // This flag is set once the slideshow is scheduled. onPause, onResume and
                    // onDestroy check it before touching the handler.
                    slideshowRunning=true;

                    // The pager wraps around on the last page. With 4 banners, page 3 goes to 0,
                    // and page 1 goes to 2. If anything throws, the exception is printed and
                    // nothing is posted again, so the slideshow waits for a page change or
                    // onResume.
                    if (bannerPager.getCurrentItem() == bannerAdapter.getCount() - 1) {
                        bannerPager.setCurrentItem(0, true);
                    } else {
                        bannerPager.setCurrentItem(bannerPager.getCurrentItem() + 1, true);
                    }
                    // setCurrentItem above already triggers onPageSelected, which posts the
                    // runnable. Removing it first keeps a single pending copy, about three seconds
                    // ahead.
                    handler.removeCallbacks(slideRunnable);
                    handler.postDelayed(slideRunnable, 3000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        return rootView;
    }

    @Override
    public void onDestroy() {
        try {
            // The database is closed together with the fragment. Both steps share one try, so an
            // exception from close skips the handler cleanup.
            localDb.close();

            // The handler is cleared once the slideshow has been scheduled, based on the flag.
            if(slideshowRunning){
                handler.removeCallbacks(slideRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        //stop slideshow
        if(slideshowRunning) {
            try {
                handler.removeCallbacks(slideRunnable);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        // The readings image is fetched again on every resume and loaded straight into
        // bannerImage.
        Picasso.get().load("https://readings.example/download/daily-mass-readings.jpg").into(bannerImage);
        //slideshow again, if on slide
        if(slideshowRunning) {
            try {
                handler.removeCallbacks(slideRunnable);
                handler.postDelayed(slideRunnable, 3000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.onResume();
    }

    private void loadHomeData() {
        // With no connection no task is started at all. The else branch shows the offline layout
        // instead.
        if (activityHelper.isNetworkAvailable()) {

            // The request carries the "home_new" key, the id list the local database returns for
            // "3", and the default profile's id. The other parameters are left empty or null.
            new HomeLoadTask(new HomeLoadListener() {
                @Override
                public void onStart() {
                    // While loading, both the home content and the error layout are hidden, so
                    // only the spinner shows.
                    emptyContainer.setVisibility(View.GONE);
                    homeSection.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoaded(String error, String message,
                                     ArrayList<BannerItem> banners, ArrayList<AlbumItem> albums,
                                     ArrayList<ArtistItem> artists, ArrayList<SongItem> trends,
                                     ArrayList<SongItem> recents) {

                    // If the fragment is detached by the time results arrive, all UI updates are
                    // skipped. The banner ad calls at the end still run.
                    if (getActivity() != null) {
                        // "1" takes the success path. "-2" shows the message returned with the
                        // result through the helper. Any other value shows the offline layout, and
                        // the progress bar is hidden in every case.
                        if (error.equals("1")) {
                            bannerItems.addAll(banners);
                            albumItems.addAll(albums);
                            artistItems.addAll(artists);
                            trendItems.addAll(trends);
                            recentItems.addAll(recents);

                            //if primary list empty then use trend's list
                            if (AppConfig.playQueue.size() == 0 && trends.size() > 0) {
                                AppConfig.playQueue.addAll(trends);
                                //set first item
                                ((BaseActivity) getActivity()).setCurrentSong(AppConfig.playQueue.get(0), "home");

                            }

                            //show/hide sections
                            updateSectionVisibility();

                            // With more than two banners the pager starts on page 1; with two it
                            // stays on page 0. For example, 3 banners start at index 1. That
                            // setCurrentItem may post a slide through onPageSelected, but the
                            // repost below replaces it with a four-second first delay.
                            bannerAdapter = new BannerAdapter(getActivity(), bannerItems);
                            bannerPager.setAdapter(bannerAdapter);
                            if (bannerAdapter.getCount() > 2) {
                                //start from the second banner
                                bannerPager.setCurrentItem(1);
                            }

                            //start slide show if more than 1 item
                            if (bannerAdapter.getCount() > 1) {
                                // The slideshow starts only when there are at least two banners,
                                // since a single page has nothing to advance to.
                                handler.removeCallbacks(slideRunnable);
                                handler.postDelayed(slideRunnable, 4000);
                                slideshowRunning = true;
                            }
                            artistAdapter = new ArtistAdapter(artistItems);
                            trendAdapter = new HomeListAdapter(getActivity(), trendItems, new ItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    //is network connected?
                                    if (activityHelper.isNetworkAvailable()) {
                                        AppConfig.playRequested = true;
                                        currentSection = "trend";
                                        // AppConfig.queueSource records which list fills the shared
                                        // queue. The queue is cleared and refilled only when
                                        // switching from another source, so tapping again within
                                        // "trend" keeps the current queue.
                                        if (!AppConfig.queueSource.equals(currentSection)) {
                                            // firstRun is raised only when the queue is rebuilt
                                            // from another source. A second tap in the same list
                                            // reuses the queue and only moves queuePosition.
                                            AppConfig.playQueue.clear();
                                            AppConfig.playQueue.addAll(trendItems);
                                            AppConfig.queueSource = currentSection;
                                            AppConfig.firstRun = true;
                                        }

                                        // queuePosition takes the tapped position, which indexes into
                                        // the queue that was just filled from trendItems.
                                        AppConfig.queuePosition = position;
                                        activityHelper.handleItemClick(position, getString(R.string.songs));

                                    } else {
                                        Toast.makeText(getActivity(), getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onEmpty() {

                                }
                            });
                            recentAdapter = new HomeListAdapter(getActivity(), recentItems, new ItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    //is network connected?
                                    if (activityHelper.isNetworkAvailable()) {
                                        // This mirrors the trend handler, with recentItems as the
                                        // source. The recent key sends the tap to the recent
                                        // branch of the section listener.
                                        currentSection = "recent";
                                        AppConfig.playRequested = true;
                                        //load list - only if different
                                        if (!AppConfig.queueSource.equals(currentSection)) {
                                            AppConfig.playQueue.clear();
                                            AppConfig.playQueue.addAll(recentItems);
                                            AppConfig.queueSource = currentSection;
                                            AppConfig.firstRun = true;
                                        }

                                        // position indexes recentItems, which matches the queue
                                        // only while queueSource is "recent".
                                        AppConfig.queuePosition = position;
                                        activityHelper.handleItemClick(position, getString(R.string.recent));

                                    } else {
                                        //show error message
                                        Toast.makeText(getActivity(), getResources().getString(R.string.err_internet_not_conn), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onEmpty() {

                                }
                            });
                            // Only the recent and album lists are attached to views here. Whether
                            // a section shows was already decided by updateSectionVisibility.
                            recentView.setAdapter(recentAdapter);

                            //latest albums RecyclerView
                            albumAdapter = new AlbumAdapter(albumItems);
                            albumsView.setAdapter(albumAdapter);

                            //show
                            homeSection.setVisibility(View.VISIBLE);

                        } else if (error.equals("-2")) {
                            //show the server's message
                            activityHelper.showErrorMessage(message);

                        } else {
                            //server error
                            errorMessage = getString(R.string.err_server);
                            //show empty layout
                            emptyContainer.setVisibility(View.VISIBLE);

                        }
                        //hide progress bar
                        progressBar.setVisibility(View.GONE);

                    }
                    //load banner ads
                    activityHelper.showBannerAd(adLayout);
                    // Both ad slots are filled after every load result, whether it succeeded,
                    // showed a message or failed.
                    activityHelper.showBannerAd(adLayout2);
                }
            }, activityHelper.buildRequest("home_new", 0, "", localDb.getIdList("3"), "", "", "",
                    "", "", "", "", "", "", "", "",
                    AppConfig.defaultProfile.getId(), "", null)).execute();

        } else {
            //no internet connection
            errorMessage = getString(R.string.err_internet_not_conn);
            //show empty layout
            emptyContainer.setVisibility(View.VISIBLE);
            //hide progress bar
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the banner pager and its indicator when there are no banners, and hides the albums
     * section when there are no albums. The recent list must hold at least three songs: 2 songs
     * hide it, 3 show it. The trend and artist content are not switched here.
     */
    private void updateSectionVisibility(){
        if (bannerItems.size() == 0) {
            bannerPager.setVisibility(View.GONE);
            pageIndicator.setVisibility(View.GONE);

        } else {
            bannerPager.setVisibility(View.VISIBLE);
            pageIndicator.setVisibility(View.VISIBLE);

        }
        if (recentItems.size() < 3) {
            //too few songs to make a list
            recentSection.setVisibility(View.GONE);
        } else {
            recentSection.setVisibility(View.VISIBLE);
        }
        if (albumItems.size() == 0) {
            albumsSection.setVisibility(View.GONE);
        } else {
            albumsSection.setVisibility(View.VISIBLE);
        }

    }

}
