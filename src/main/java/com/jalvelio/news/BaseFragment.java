/*
 * Base for the app's content fragments. It requires the hosting activity to handle back presses
 * and registers itself with that activity on each start. It also offers shared helpers for network
 * checks, the no-network toast, load-failure cleanup and building request URLs for news and web
 * pages. Subclasses supply handleBackPressed to say whether they consumed a back press.
 */
package com.jalvelio.news;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.jalvelio.quicknews.activity.BaseActivity;
import com.jalvelio.quicknews.wedget.swiptlistview.SwipeListView;

public abstract class BaseFragment
        extends Fragment {

    protected BackHandledInterface backHandler;
    /**
     * Page counter shared with subclasses; the list fragment decrements it when a later page comes
     * back empty.
     */
    public int pageIndex = 1;

    public BaseActivity getBaseActivity()
    {
        return (BaseActivity) getActivity();
    }

    public static String newsApiBase = "http://api.m.sohu.com/news/partner/YOUR_PARTNER_ID/";

    public static String buildNewsUrl(String channel, String page)
    {
        return newsApiBase + channel + "/";
    }

    /**
     * For example, channel "16085", timestamp 1000 and flag 1 give the base followed by
     * 16085/?timestamp=1000&flag=1.
     */
    public String buildTimedNewsUrl(String channelId, long timestamp, int flag) {
        return newsApiBase+channelId+"/"+"?timestamp="+timestamp+"&flag="+flag;
    }

    public boolean isBlank(String text)
    {
        return StringUtils.isBlank(text);
    }

    public void showNoNetworkToast(Context context)
    {
        Toast.makeText(context, "当前暂无网络连接", Toast.LENGTH_LONG).show();
    }

    /**
     * A page that failed to load: on the main thread, hides the progress bar, ends the bottom
     * loader and shows the no-network toast.
     */
    public void showLoadFailed(final ProgressBar progressBar, final SwipeListView listView)
    {
        listView.post(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                listView.onBottomComplete();
                showNoNetworkToast(listView.getContext());
            }
        });
    }


    public static String buildBaiduUrl(String channelId, Context context) {
        String versionName = DeviceInfo.getVersionName(context);
        String imei = ClientPathBuilder.getImei(context);
        String androidId = ClientPathBuilder.getAndroidId(context);
        String mac = ClientPathBuilder.getMacAddress(context);
        // Colons in the MAC address become hyphens, so aa:bb:cc turns into aa-bb-cc before it goes
        // into the query.
        mac = mac.replace(':', '-');
        // The connection type parameter is 0 whenever no network is connected.
        int networkType = isNetworkAvailable(context)
                ? DeviceInfo.getNetworkType(context) : 0;
        int carrierType = DeviceInfo.getCarrierType(context);

        StringBuilder sb = new StringBuilder();

        sb.append("http://cpu.baidu.com/");
        sb.append(channelId).append('/');

        sb.append("YOUR_BAIDU_APP_ID?src=1&");
        sb.append("v=").append(versionName).append('&');
        sb.append("im=").append(imei).append('&');
        sb.append("aid=").append(androidId).append('&');
        sb.append("m=").append(mac).append('&');
        sb.append("ct=").append(networkType).append('&');
        sb.append("oi=").append(carrierType);

        return sb.toString();
    }

    /**
     * Returns true as soon as any network reported by the connectivity service is in the CONNECTED
     * state; a missing service or network list yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        boolean result = false;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connMgr != null) {
            NetworkInfo[] networkInfos = connMgr.getAllNetworkInfo();
            if (networkInfos != null) {
                for (int i = 0; i < networkInfos.length; i++) {
                    if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                        result = true;
                        break;
                    }
                }
            }
        }

        return result;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    public abstract boolean handleBackPressed();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hosts must implement BackHandledInterface; otherwise creation fails at once with a
        // ClassCastException rather than at the first back press.
        boolean isBackHandledInterface = getActivity() instanceof BackHandledInterface;

        if(!isBackHandledInterface){
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        }
        else{
            this.backHandler = (BackHandledInterface)this.getBaseActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-registering on every start makes the most recently started fragment the one the
        // activity asks about back presses.
        backHandler.setBackHandledFragment(this);
    }
}
