/*
 * Model contract for paged user loading after a last queried id, with an update flag.
 */
package com.jalroto.yuejiankang.mvp.contract;

import com.jess.arms.mvp.IModel;
import com.jalroto.yuejiankang.mvp.model.entity.User;

import io.reactivex.Observable;

import java.util.List;

public interface UserDataSource extends IModel {

    Observable<List<User>> fetchUsers(int lastIdQueried, boolean update);
}
