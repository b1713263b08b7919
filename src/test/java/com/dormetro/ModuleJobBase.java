package com.dormetro;

import android.app.Activity;
import android.widget.AbsListView;

/** Opens a module of the home grid as a parent gets there: launcher, student list, student 1001. */
abstract class ModuleJobBase extends JobTestBase {

	HomeActivity module(int position) throws Exception {
		addStudent("1001", "pass1001");
		// Goes in through SplashActivity as from the launcher. The longer quiet spell lets it move
		// on to the student list.
		start(SplashActivity.class);
		settle(1500);
		Activity list = startNext();
		tap((AbsListView) list.findViewById(R.id.listView1), 0);
		HomeActivity home = (HomeActivity) startNext();
		openModule(home, position);
		// Extra quiet time for the module's own fetch.
		settle(1000);
		return home;
	}
}
