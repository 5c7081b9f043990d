/*
 * Shows a two-column grid of twelve signs built locally. Tapping a sign fetches text for it from
 * the server and shows it in a StarDialog. initView fills the list in a fixed order, and getStar
 * maps the tapped position back to an English key using that same order. Because of this, the list
 * and the switch must be kept in step. The adapter also supplies the dialog title.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseFragment;
import com.ixvalio.eg.bean.ResultBean;
import com.ixvalio.eg.bean.StarBean;
import com.ixvalio.eg.net.ApiManager;
import com.ixvalio.eg.net.RxHelper;
import com.ixvalio.eg.ui.adapter.StarAdapter;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.ui.view.StarDialog;
import com.ixvalio.eg.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class StarFragment extends BaseFragment {

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;
    @BindView(R.id.rv)
    RecyclerView mRv;

    private StarAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_star;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mNtb.setTitleText("星座");
        mNtb.setBackVisibility(false);

        // The grid has two columns, so the twelve entries fill six rows.
        mRv.setLayoutManager(new GridLayoutManager(mContext, 2));

        // Each entry has a name, a date range and an icon. Its place in this list is the index
        // that getStar receives.
        List<StarBean> list = new ArrayList<>();
        list.add(new StarBean("白羊座", "3.21-4.19", R.mipmap.star_icon_baiyang));
        list.add(new StarBean("金牛座", "4.20-5.20", R.mipmap.star_icon_jinniu));
        list.add(new StarBean("双子座", "5.21-6.21", R.mipmap.star_icon_shuangzi));

        list.add(new StarBean("巨蟹座", "6.22-7.22", R.mipmap.star_icon_juxie));
        list.add(new StarBean("狮子座", "7.23-8.22", R.mipmap.star_icon_shizi));
        list.add(new StarBean("处女座", "8.23-9.22", R.mipmap.star_icon_chunv));

        list.add(new StarBean("天秤座", "9.23-10.22", R.mipmap.star_icon_tiancheng));
        list.add(new StarBean("天蝎座", "10.23-11.22", R.mipmap.star_icon_tianxie));
        list.add(new StarBean("射手座", "11.23-12.21", R.mipmap.star_icon_sheshou));

        list.add(new StarBean("摩羯座", "12.22-1.19", R.mipmap.star_icon_mojie));
        list.add(new StarBean("水瓶座", "1.20-2.18", R.mipmap.star_icon_shuiping));
        list.add(new StarBean("双鱼座", "2.19-3.20", R.mipmap.star_icon_shuangyu));

        mAdapter = new StarAdapter(mContext, R.layout.item_star, list);
        mRv.setAdapter(mAdapter);

        // Nothing is requested until a tap, and then only the tapped position is passed on.
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                getStar(i);
            }
        });

    }


    private void getStar(int i) {

        String type = "";
        // Example: tapping the fourth cell gives i = 3, which is the entry with range 6.22-7.22,
        // and type becomes "cancer".
        switch (i) {
            case 0:
                type = "aries";
                break;
            case 1:
                type = "taurus";
                break;

            case 2:
                type = "gemini";
                break;
            case 3:
                type = "cancer";
                break;
            case 4:
                type = "leo";
                break;
            case 5:
                type = "virgo";
                break;
            case 6:
                type = "libra";
                break;
            case 7:
                type = "scorpio";
                break;
            case 8:
                type = "sagittarius";
                break;

            case 9:
                type = "capricorn";
                break;
            case 10:
                type = "aquarius";
                break;
            case 11:
                type = "pisces";
                break;

        }

        // A plain Observer is used instead of RxSubscribe, so every error shows the same fixed
        // toast. onSubscribe and onComplete have no work to do.
        ApiManager.getInstance().mApiServer.star(type, "1").compose(RxHelper.rxSchedulerHelper())
                .subscribe(new Observer<ResultBean<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultBean<String> bean) {

                        // The title comes from the adapter row at i and the body comes from the
                        // response data, so each response is shown under the sign that was tapped.
                        StarDialog dialog = new StarDialog(mContext, mAdapter.get(i).getName(), bean.getData());
                        dialog.show();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showShort("网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
}
