/*
 * Supplies one page fragment for each member of the group info that GroupInfoLoadTask sets,
 * creating each page by reflection from the fragment's activityClass name. Each page's arguments
 * carry the member id, its index, the shared result images and the whole group info.
 */
package com.lorrarix.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lorrarix.bean.ActivityBean;
import com.lorrarix.bean.GroupActivityInfo;

final class GroupPagerAdapter extends FragmentPagerAdapter {
    final GroupActivityFragment fragment;
    private GroupActivityInfo info = null;

    public GroupPagerAdapter(GroupActivityFragment groupActivityFragment, FragmentManager fm) {
        super(fm);
        this.fragment = groupActivityFragment;
    }

    public final void setGroupInfo(GroupActivityInfo info) {
        this.info = info;
    }

    @Override
    public final int getCount() {
        // Before setGroupInfo is called, or when the members list is null, the pager has no pages.
        if (info == null || info.getMembers() == null) {
            return 0;
        }
        return info.getMembers().size();
    }

    @Override
    public final Fragment getItem(int index) {
        ActivityBean activityInfo = null;
        Fragment fragment = null;
        if (info != null && info.getMembers() != null && index >= 0 && index < info.getMembers().size()) {
            activityInfo = (ActivityBean) info.getMembers().get(index);
        }
        if (activityInfo != null) {
            try {
                // activityClass must name a Fragment subclass with a public no-argument
                // constructor. If the class is missing or cannot be created, the exception is
                // dropped and null is returned.
                fragment = (Fragment) Class.forName(this.fragment.activityClass).newInstance();
                Bundle param = new Bundle();
                param.putInt("id", activityInfo.getId());
                param.putString("resultimage", this.fragment.resultImage);
                param.putSerializable("gainfo", this.fragment.activityInfo);
                param.putString("resultimageright", this.fragment.resultImageRight);
                param.putString("resultimagewrong", this.fragment.resultImageWrong);
                param.putInt("index", index);
                fragment.setArguments(param);
            } catch (ClassNotFoundException e) {
            } catch (InstantiationException e2) {
            } catch (IllegalAccessException e3) {
            }
        }
        return fragment;
    }
}
