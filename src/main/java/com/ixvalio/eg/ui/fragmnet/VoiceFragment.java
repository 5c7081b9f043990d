/*
 * Lists voice rooms in a two-column grid and lets the user open one, create a room from a
 * title-bar menu, or refresh the list. getData asks RoomManager for the ids of "voiceRoom" rooms
 * and converts them to integers. It then asks TRTCVoiceRoom for their details and maps each
 * RoomInfo to a RoomBean for the adapter. Tapping a card opens VoiceRoomActivity with that room's
 * id under "key_id". getData is called only from initView and from a tap on the iv_random image.
 */
package com.ixvalio.eg.ui.fragmnet;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aspsine.irecyclerview.universaladapter.recyclerview.OnItemClickListener;
import com.ixvalio.eg.R;
import com.ixvalio.eg.base.BaseFragment;
import com.ixvalio.eg.bean.RoomBean;
import com.ixvalio.eg.ui.activity.CreateGameRoomActivity;
import com.ixvalio.eg.ui.activity.CreateVoiceRoomActivity;
import com.ixvalio.eg.ui.activity.VoiceRoomActivity;
import com.ixvalio.eg.ui.adapter.VoiceListAdapter;
import com.ixvalio.eg.ui.helper.Menu;
import com.tencent.liteav.trtcvoiceroom.ui.base.RoomManager;
import com.ixvalio.eg.ui.view.NormalTitleBar;
import com.ixvalio.eg.utils.AppUtils;
import com.ixvalio.eg.utils.ToastUtils;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoom;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomCallback;
import com.tencent.liteav.trtcvoiceroom.model.TRTCVoiceRoomDef;

import java.util.ArrayList;
import java.util.List;

public class VoiceFragment extends BaseFragment {
    private String next = "1";

    @BindView(R.id.ntb)
    NormalTitleBar mNtb;

    @BindView(R.id.rv)
    RecyclerView mRv;

    @BindView(R.id.iv_random)
    ImageView mIvRandom;


    private VoiceListAdapter mAdapter;
    private Menu mMenu;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_voice;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        //设置标题栏
        int height = AppUtils.getStatusHeight(mContext);
        // Adds top padding equal to the status bar height, so the title bar content sits below the
        // status bar.
        mNtb.setPadding(0, height, 0, 0);
        mNtb.setTitleText("声控");
        mNtb.setBackVisibility(false);

        mRv.setLayoutManager(new GridLayoutManager(mContext, 2));

        mAdapter = new VoiceListAdapter(mContext, R.layout.item_voice);
        mRv.setAdapter(mAdapter);

        initTitleAction();

        // 获取语音房间列表
        getData();

        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int i) {
                // gid holds the room id as a string, as set from roomInfo.roomId in getData.
                RoomBean bean = mAdapter.get(i);
                Bundle bundle = new Bundle();
                bundle.putString("key_id", bean.getGid());
                startNewActivity(VoiceRoomActivity.class, bundle);

            }
        });

    }

    private void initTitleAction() {
        // The menu is anchored to the title bar and is shown or hidden by the right-hand icon
        // below.
        mMenu = new Menu(getActivity(), mNtb, 3);
        //TitleBar 右侧的+;
        mNtb.setRightImagSrc(R.mipmap.chat_icon_add);
        mNtb.setRightImagVisibility(true);
        //点击TitleBar +监听
        mNtb.setOnRightImagListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap toggles the menu: it hides the menu if it is showing and shows it
                // otherwise.
                if (mMenu.isShowing()) {
                    mMenu.hide();
                } else {
                    mMenu.show();
                }
            }
        });
        /*************************
         * 处理TitleBar菜单的点击事件
         *************************
         */
        mMenu.setOnItemClickListener(new Menu.onItemClickListener() {
            @Override
            public void onItemClick(String action) {
                // Matches the menu's action text against string resources, so the menu labels must
                // use the same strings.
                if (TextUtils.equals(action, getString(R.string.create_chat_game))) {
                    startNewActivity(CreateGameRoomActivity.class);
                } else if (TextUtils.equals(action, getString(R.string.create_chat_voice))) {
                    startNewActivity(CreateVoiceRoomActivity.class);
                } else if (TextUtils.equals(action, getString(R.string.search))) {
                }

            }
        });
    }


    // 获取语音房列表
    private void getData() {

        RoomManager.getInstance().getRoomList("voiceRoom", new RoomManager.GetRoomListCallback() {
            @Override
            public void onSuccess(List<String> roomIdList) {


                // An empty id list clears the grid and skips the room-details request.
                if (roomIdList.size() > 0) {
                    List<Integer> roomIntegerList = new ArrayList<>();
                    for (String roomId : roomIdList) {
                        try {
                            // Example: ids "101", "x7" and "205" become [101, 205]. The id that is
                            // not a number is logged and skipped, so it never appears in the grid.
                            roomIntegerList.add(Integer.parseInt(roomId));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    TRTCVoiceRoom.sharedInstance(getActivity()).getRoomInfoList(roomIntegerList, new TRTCVoiceRoomCallback.RoomInfoCallback() {
                        @Override
                        public void onCallback(int code, String msg, List<TRTCVoiceRoomDef.RoomInfo> list) {
                            // Only code 0 updates the grid. Any other code leaves the current
                            // rooms in place and shows no message.
                            if (code == 0) {
                                List<RoomBean> roomBeans = new ArrayList<>();

                                for (TRTCVoiceRoomDef.RoomInfo roomInfo : list) {
                                    RoomBean bean = new RoomBean();
                                    bean.setIcon(roomInfo.coverUrl);
                                    // Numbers are turned into strings by concatenation, so a
                                    // memberCount of 3 is stored as "3".
                                    bean.setGid(roomInfo.roomId + "");
                                    bean.setTitle(roomInfo.roomName);
                                    bean.setNum(roomInfo.memberCount + "");
                                    bean.setAid(roomInfo.ownerId + "");

                                    roomBeans.add(bean);
                                }
                                // replaceAll swaps in the new rooms, so rooms that have closed
                                // since the last load disappear.
                                mAdapter.replaceAll(roomBeans);
                            }
                        }
                    });
                } else {
                    mAdapter.clear();
                }


            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the existing rooms stay on screen and the toast adds the returned
                // message.
                ToastUtils.showShort("请求网络失败 " + msg);
            }
        });
    }


    @OnClick(R.id.iv_random)
    public void onViewClicked() {
        // A tap on the iv_random image reloads the whole room list.
        getData();
    }

}
