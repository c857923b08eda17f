/*
 * Lists the gift cards of one category and opens an AccessoriesFragment for the card the user
 * taps. onCreateView reads the title, grid name and category index from the host activity's
 * intent. It then builds a HardCodeAdapter over that category's names and the shared code list,
 * and hooks up item clicks. A tap puts the card's text in the title bar, swaps the back icon for a
 * cross, and replaces the egiftcard container with an AccessoriesFragment whose "Name" argument is
 * that text, recording the change on the back stack. The back button hands navigation to the
 * activity, then restores the category title and the back icon.
 */
package vwi.phonepaymoney.com.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import vwi.phonepaymoney.com.R;
import vwi.phonepaymoney.com.activity.MainActivity;
import vwi.phonepaymoney.com.adapter.HardCodeAdapter;

/**
 * Takes no fragment arguments; everything it shows comes from the activity's intent and the arrays
 * below.
 */
public class EGiftCardFragment extends Fragment {
    View view;
    ListView androidGridView;
    public TextView title_text;
    public ImageButton imageButton;
    ProgressDialog progressDialog;
    RelativeLayout relativeLayout;
    String title,adptype;
    int CurrentPosition,position1,position2;
    private OnFragmentInteractionListener mListener;
    /**
     * Card names for each category, selected by index in the switch below: 0 gift cards, 1
     * electronic, 2 restaurant, 3 travel, 4 health, 5 apparel, 6 entertainment, 7 sport. Each
     * names array is paired with its own image array.
     */
    String[] E_Gift_String={"Fastrack Gift Card","World Of Titan Gift Card","Titan Eye+ E-Gift (Instant Voucher)","Woohoo E-Gift (E-01) ","Nykaa E-Gift (Instant Voucher)","Helios Gift Card","Hidesign E-Gift (Instant Voucher)"};
    /**
     * Code list passed to HardCodeAdapter together with the names of every category.
     */
    String[] E_gift_code_String = {"AD","DD","RD","SD","TD","VD"};
    int[] E_gift_ImageId = {
    };
    String[] Electronic_string = {"Woohoo Birthday E-Gift (B-01)","Woohoo Anniversary E-Gift (A-02)","Woohoo Best Wishes E-Gift (BW-01)","Amazon.In E-Gift (Instant Voucher)"};
    int[] Electronic_ImageId = {
    };
    String[] Restaurant_E_Gift = {"Sss Restaurant","DD Restaurant","CLB Restaurant"};
    int[] Rastaurant_E_GiftImage={

    };
    String[] Travel_E_Gift = {"Happy Travels","RK Travels","CLB Travels"};
    int[] Travel_E_GiftImage={

    };
    String[] Health_E_Gift = {"Happy Health","RK Health"};
    int[] Health_E_GiftImage={

    };
    String[] Apparel_E_Gift = {"Happy Apparel","RK Apparel"};
    int[] Apparel_E_GiftImage={

    };
    String[] Entertainment_E_Gift = {"Allen entertainment","Killer entertainment"};
    int[] Entertainment_E_GiftImage={

    };
    String[] Sport_E_Gift = {"Amazone Sports ","flipcart Sport Gift"};
    int[] Sport_E_GiftImage={

    };
    HardCodeAdapter hardCodeAdapter;
    ListView listView;

    public EGiftCardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,

                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view =  inflater.inflate(R.layout.fragment_egift_card, container, false);
        androidGridView = (ListView) view.findViewById(R.id.list_e_gift);
        title_text=(TextView)view.findViewById(R.id.action_bar_title);
        // Points MainActivity's static tvBalance1 at this layout's balance view, replacing any
        // view it held before.
        MainActivity.tvBalance1=(TextView) view.findViewById(R.id.tvBalance);
        imageButton = (ImageButton) view.findViewById(R.id.action_bar_back);
        imageButton.setImageResource(R.drawable.ic_launcher_back_white);
        relativeLayout=(RelativeLayout) view.findViewById(R.id.Action_bar_layout);
        progressDialog = new ProgressDialog(getActivity(),0);
        // onBackPressed runs first, so an AccessoriesFragment on the back stack is popped. The
        // title and the back icon are then reset to the category title from the intent.
        imageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
                title_text.setText(title);
                imageButton.setImageResource(R.drawable.ic_launcher_back_white);
            }
        });
        // One Bundle is made per view and reused for every tap, so "Name" is overwritten with the
        // latest card each time.
        final Bundle bundle = new Bundle();
        title = getActivity().getIntent().getStringExtra("title");
        adptype = getActivity().getIntent().getStringExtra("GridName");
        // A missing "currentPosition" defaults to 0, which selects the first category.
        position1 = getActivity().getIntent().getIntExtra("currentPosition", 0);
        title_text.setText(title);
        // Values 0 to 7 each pick a names and images pair; for example, currentPosition 3 lists
        // the three travel names. Any other value sets no adapter, so the list stays empty and no
        // item can be tapped.
        switch (position1){
            case 0:
                hardCodeAdapter = new HardCodeAdapter(getContext(),E_Gift_String,E_gift_code_String,E_gift_ImageId);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 1:
                hardCodeAdapter = new HardCodeAdapter(getContext(),Electronic_string,E_gift_code_String,Electronic_ImageId);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 2:
                hardCodeAdapter = new HardCodeAdapter(getContext(),Restaurant_E_Gift,E_gift_code_String,Rastaurant_E_GiftImage);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 3:
                hardCodeAdapter = new HardCodeAdapter(getContext(),Travel_E_Gift,E_gift_code_String,Travel_E_GiftImage);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 4:
                hardCodeAdapter = new HardCodeAdapter(getContext(),Health_E_Gift,E_gift_code_String,Health_E_GiftImage);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 5:
                hardCodeAdapter = new HardCodeAdapter(getContext(),Apparel_E_Gift,E_gift_code_String,Apparel_E_GiftImage);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 6:
                hardCodeAdapter = new HardCodeAdapter(getContext(),Entertainment_E_Gift,E_gift_code_String,Entertainment_E_GiftImage);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
            case 7:
                hardCodeAdapter = new HardCodeAdapter(getContext(),Sport_E_Gift,E_gift_code_String,Sport_E_GiftImage);
                androidGridView.setAdapter(hardCodeAdapter);
                break;
        }
        androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The title shows the adapter item's toString() for the tapped row, and the cross
                // icon marks that a card page is now open.
                String item = parent.getItemAtPosition(position).toString();
                title_text.setText(item);
                imageButton.setImageResource(R.drawable.ic_launcher_cross_white);
                // Every category from 0 to 7 follows the same path. A new AccessoriesFragment
                // receives the shared bundle and replaces the egiftcard container, and
                // addToBackStack lets the back button return to this list. A position1 outside 0
                // to 7 opens nothing.
                if(position1 == 0) {
                    FragmentTransaction fragmentTransition = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name", item);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransition.replace(R.id.egiftcard, accessoriesFragment, "accessoriesFragment").addToBackStack(null).commit();
                }
                else if(position1 == 1) {
                    FragmentTransaction fragmentTransition = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name", item);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransition.replace(R.id.egiftcard, accessoriesFragment, "accessoriesFragment").addToBackStack(null).commit();
                }
                else if(position1 == 2) {
                    FragmentTransaction fragmentTransition = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name", item);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransition.replace(R.id.egiftcard, accessoriesFragment, "accessoriesFragment").addToBackStack(null).commit();
                }
                else if(position1 == 3) {
                    FragmentTransaction fragmentTransition = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name", item);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransition.replace(R.id.egiftcard, accessoriesFragment, "accessoriesFragment").addToBackStack(null).commit();
                }
                else if(position1 == 4) {
                    FragmentTransaction fragmentTransition = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name", item);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransition.replace(R.id.egiftcard, accessoriesFragment, "accessoriesFragment").addToBackStack(null).commit();
                }
                else if(position1 == 5) {
                    FragmentTransaction fragmentTransition = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name", item);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransition.replace(R.id.egiftcard, accessoriesFragment, "accessoriesFragment").addToBackStack(null).commit();
                }
                else if(position1 == 6) {
                    FragmentTransaction fragmentTransition = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name", item);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransition.replace(R.id.egiftcard, accessoriesFragment, "accessoriesFragment").addToBackStack(null).commit();
                }
                else if(position1 == 7) {
                    FragmentTransaction fragmentTransition = getFragmentManager().beginTransaction();
                    AccessoriesFragment accessoriesFragment = new AccessoriesFragment();
                    bundle.putString("Name", item);
                    accessoriesFragment.setArguments(bundle);
                    fragmentTransition.replace(R.id.egiftcard, accessoriesFragment, "accessoriesFragment").addToBackStack(null).commit();
                }

            }

        });
        return view;
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the listener reference when the fragment leaves its activity.
        mListener = null;
    }

    /**
     * Returns true whenever the system reports an active network entry; that entry's connected
     * state is not consulted.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null;
    }

    /**
     * Implemented by activities that contain this fragment to receive
     * interaction events from it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
