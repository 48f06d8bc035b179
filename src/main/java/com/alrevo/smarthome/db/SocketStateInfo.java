/*
 * Maps the socketstate table with no columns of its own, so its rows carry only the id from Model.
 */
package com.alrevo.smarthome.db;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "socketstate")
public class SocketStateInfo extends Model {
}
