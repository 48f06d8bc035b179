/*
 * Builds and seeds a local SQLite database of device records when it is first created, through the
 * DBUpgrade hooks. onCreate first runs the three create-table helpers and then the three seed
 * helpers, and that order matters because every insert targets a table that must already exist.
 * The device seed forms two parallel blocks of rows split by device_scene, and some rows are
 * parents whose children point back to them through device_parent. The area and fun tables share
 * one schema and receive identical seed rows. onUpgrade is empty, so version changes run no
 * statements here.
 */
package com.alrevo.smarthome.db;

import android.database.sqlite.SQLiteDatabase;

public class DbExt implements DBUpgrade{

	/**
	 * Runs only against a database that lacks these tables: each helper uses plain "create table"
	 * without "if not exists", so a second run makes execSQL throw an SQLException on the first
	 * existing table, and no seed rows would be inserted.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		//创建设备表
		deviceTable(db);
		
		//创建区域表 
		areaTable(db);
		
		//创建防区表
		funTable(db);
		
		// Seeding starts only after all three tables exist; calling any init helper before its
		// create helper would make the insert fail because the table is missing.
		initDeviceTable(db);
	    initAreaTable(db);
		initFunTable(db);
	}
	
    /**
     * Executes one CREATE TABLE statement for tb_device, built by appending fragments whose commas
     * and parentheses must stay balanced. If a column is added here, every insert in
     * initDeviceTable that should fill it needs the new name in its column list. Rows that leave
     * it out get NULL.
     */
    public void deviceTable(SQLiteDatabase db){
		
		//设备列表
		StringBuilder sb = new StringBuilder();
		sb.append("create table tb_device");
		sb.append("(");
		// device_id is text and the primary key, so ids are stored and compared as strings such as
		// '13'. A second insert with an id that already exists fails.
		sb.append("device_id varchar(45) primary key,");
		sb.append("device_name varchar(45),");
		sb.append("device_icon varchar(45),");
		// is_timer and is_link appear in no seed insert's column list, so every seeded row holds
		// NULL in them.
		sb.append("is_auto char(1),");
		sb.append("is_timer char(1),");
		sb.append("is_link char(1),");
		sb.append("child_type char(1),");
		sb.append("device_type char(1),");
		// SQLite does not enforce declared lengths, so values longer than one character, such as
		// 'ROOT' or '13', are stored in full in this char(1) column.
		sb.append("device_parent char(1),");
		sb.append("device_status char(1),");
		// The last column carries no trailing comma, because the closing parenthesis follows it.
		// Any column added after it must move the comma.
		sb.append("device_scene varchar(45)");
		sb.append(")");
		
		db.execSQL(sb.toString());
	}
	
    /**
     * Creates tb_area with the same eight columns, in the same order, as funTable. initAreaTable
     * and initFunTable depend on that shared layout because they use the same column list.
     */
    public void areaTable(SQLiteDatabase db){
		
		StringBuilder sb = new StringBuilder();
		sb.append("create table tb_area");
		sb.append("(");
		sb.append("device_id varchar(45) primary key,");
		sb.append("device_name varchar(45),");
		sb.append("device_img varchar(45),");
		sb.append("item_area varchar(45),");
		sb.append("text_status varchar(45),");
		sb.append("area_id varchar(45),");
		sb.append("area_type char(1),");
		sb.append("device_status char(1)");
		sb.append(")");
		
		db.execSQL(sb.toString());
	}
	
    /**
     * Creates tb_fun. Apart from the table name, it is identical to areaTable, so a column change
     * made in only one of the two would break the matching seed helper.
     */
    public void funTable(SQLiteDatabase db){
		
		StringBuilder sb = new StringBuilder();
		sb.append("create table tb_fun");
		sb.append("(");
		sb.append("device_id varchar(45) primary key,");
		sb.append("device_name varchar(45),");
		sb.append("device_img varchar(45),");
		sb.append("item_area varchar(45),");
		sb.append("text_status varchar(45),");
		sb.append("area_id varchar(45),");
		sb.append("area_type char(1),");
		sb.append("device_status char(1)");
		sb.append(")");
		
		db.execSQL(sb.toString());
	}
	
	/**
	 * Inserts the default device rows one statement at a time. Each row names nine columns, mapped
	 * in order to the values: id, name, icon, is_auto, child_type, device_type, device_parent,
	 * device_status, device_scene. Every row sets is_auto '2' and device_type '0'. A failing
	 * statement throws and skips the rest.
	 */
	private void initDeviceTable(SQLiteDatabase db) {
		// Rows with ids '1' to '31' all carry device_scene '1'. Each row whose device_parent is
		// 'ROOT' is a top-level entry.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('1','\u7ea2\u5916\u611f\u5e94\ufffd',"    + "'device_default_pirsensor','2','0','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('2','书房门磁',"        + "'device_default_doorwin','2','0','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('3','\u5927\u5385\u70df\u96fe\u611f\u5e94\ufffd',"  + "'device_default_smoke','2','0','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('4','\u53a8\u623f\u53ef\u71c3\ufffd',"    + "'device_default_gas','2','0','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('5','\u8c03\u5149\ufffd',"        + "'device_light_normal_off','2','0','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('6','电视插座',"        + "'device_default_jack','2','0','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('7','\u62a5\u8b66\ufffd',"          + "'device_default_extractor_fan','2','0','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('8','客厅空调',"        + "'device_default_themp','2','0','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('9','书房空调',"        + "'device_default_themp','2','0','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('10','\u7535\u89c6\ufffd',"             + "'device_default_tv_2','2','0','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('11','\u70ed\u6c34\ufffd',"            + "'device_default_jack','2','0','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('12','\u524d\u53f0\u5438\u9876\ufffd',"        + "'default_device_light_off','2','0','0','ROOT','1','1')");

		// Row '13' has child_type '1' and is a parent. Rows '14' and '15' name '13' as their
		// device_parent, and they have an empty icon string instead of their own icon.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('13','大厅',"            + "'default_device_light_2_off','2','1','0','ROOT','1','1')");
		//父id  大厅的id
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('14','\u8fc7\u9053\ufffd',"            + "'','2','0','0','13','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('15','\u5438\u9876\ufffd',"            + "'','2','0','0','13','1','1')");

		// Parent '16' (child_type '1') owns rows '17' and '18', which both point to it through
		// device_parent.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('16','\u6d17\u624b\ufffd',"            + "'default_device_light_2_off','2','1','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('17','镜灯',"            + "'','2','0','0','16','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('18','\u5438\u9876\ufffd',"            + "'','2','0','0','16','1','1')");

		// Parent '19' has three children, '20', '21' and '22', so a parent can have more than two
		// child rows.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('19','大厅',"            + "'default_device_light_3_off','2','1','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('20','\u8fc7\u9053\ufffd',"            + "'','2','0','0','19','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('21','灯带',"            + "'','2','0','0','19','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('22','大灯',"            + "'','2','0','0','19','1','1')");

		// Parent '23' owns '24', '25' and '26'. Its children, like all the other child rows, carry
		// child_type '0' and an empty device_icon.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('23','\u4e1a\u52a1\ufffd',"            + "'default_device_light_3_off','2','1','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('24','\u8fc7\u9053\ufffd',"            + "'','2','0','0','23','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('25','\u5438\u9876\ufffd',"            + "'','2','0','0','23','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('26','\u5899\u58c1\ufffd',"            + "'','2','0','0','23','1','1')");

		// Rows '27' and '28' return to top-level, non-parent entries, with child_type '0' and
		// device_parent 'ROOT'.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('27','\u5927\u5385\u7a97\u5e18\u63a7\u5236\ufffd',"+ "'device_shade_close','2','0','0','ROOT','1','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('28','\u4e66\u623f\u7a97\u5e18\u63a7\u5236\ufffd',"+ "'device_shade_close','2','0','0','ROOT','1','1')");

		// Rows '29' to '31' are the only ones in this block seeded with device_status '0'. All
		// earlier rows have '1'.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('29','\u6d17\u624b\u95f4\u95e8\ufffd',"  + "'device_default_doorwin','2','0','0','ROOT','0','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('30','\u7d27\ufffd?\u6309\u94ae',"    + "'device_normal_dangerbutton','2','0','0','ROOT','0','1')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('31','\u7761\u7720\ufffd',"           + "'device_light_normal_off','2','0','0','ROOT','0','1')");


		// Ids '51' to '81' repeat rows '1' to '31' with each id raised by 50 and device_scene set
		// to '0'. For example, row '51' matches row '1' in name, icon and flags, so both scene
		// values start with the same device list.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('51','\u7ea2\u5916\u611f\u5e94\ufffd',"    + "'device_default_pirsensor','2','0','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('52','书房门磁',"        + "'device_default_doorwin','2','0','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('53','\u5927\u5385\u70df\u96fe\u611f\u5e94\ufffd',"  + "'device_default_smoke','2','0','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('54','\u53a8\u623f\u53ef\u71c3\ufffd',"    + "'device_default_gas','2','0','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('55','\u8c03\u5149\ufffd',"        + "'device_light_normal_off','2','0','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('56','电视插座',"        + "'device_default_jack','2','0','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('57','\u62a5\u8b66\ufffd',"          + "'device_default_extractor_fan','2','0','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('58','客厅空调',"        + "'device_default_themp','2','0','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('59','书房空调',"        + "'device_default_themp','2','0','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('60','\u7535\u89c6\ufffd',"             + "'device_default_tv_2','2','0','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('61','\u70ed\u6c34\ufffd',"           + "'device_default_jack','2','0','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('62','\u524d\u53f0\u5438\u9876\ufffd',"        + "'default_device_light_off','2','0','0','ROOT','1','0')");
		                                                                                                                                    
		// Parent references shift by 50 as well. Row '63' is the parent, and '64' and '65' give
		// '63', not '13', as their device_parent. Without that shift, the children would attach to
		// a row in the other scene block.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('63','大厅',"           + "'default_device_light_2_off','2','1','0','ROOT','1','0')");
		//父id  大厅的id                                                                                                                    
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('64','\u8fc7\u9053\ufffd',"           + "'','2','0','0','63','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('65','\u5438\u9876\ufffd',"           + "'','2','0','0','63','1','0')");
		                                                                                                                                    
		// Parent '66' owns '67' and '68', matching '16' with '17' and '18' in the first block.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('66','\u6d17\u624b\ufffd',"           + "'default_device_light_2_off','2','1','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('67','镜灯',"           + "'','2','0','0','66','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('68','\u5438\u9876\ufffd',"           + "'','2','0','0','66','1','0')");
		                                                                                                                                    
		// Parent '69' owns '70', '71' and '72', matching the three-child group under '19'.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('69','大厅',"           + "'default_device_light_3_off','2','1','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('70','\u8fc7\u9053\ufffd',"           + "'','2','0','0','69','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('71','灯带',"           + "'','2','0','0','69','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('72','大灯',"           + "'','2','0','0','69','1','0')");
		                                                                                                                                    
		// Parent '73' owns '74', '75' and '76', matching the group under '23'.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('73','\u4e1a\u52a1\ufffd',"           + "'default_device_light_3_off','2','1','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('74','\u8fc7\u9053\ufffd',"           + "'','2','0','0','73','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('75','\u5438\u9876\ufffd',"           + "'','2','0','0','73','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('76','\u5899\u58c1\ufffd',"           + "'','2','0','0','73','1','0')");
		                                                                                                                                    
		// Rows '77' and '78' are top-level entries that match '27' and '28'.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('77','\u5927\u5385\u7a97\u5e18\u63a7\u5236\ufffd'," + "'device_shade_close','2','0','0','ROOT','1','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('78','\u4e66\u623f\u7a97\u5e18\u63a7\u5236\ufffd'," + "'device_shade_close','2','0','0','ROOT','1','0')");
		                                                                                                                                    
		// As in the first block, the last three rows, '79' to '81', are seeded with device_status
		// '0'.
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('79','\u6d17\u624b\u95f4\u95e8\ufffd',"        + "'device_default_doorwin','2','0','0','ROOT','0','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('80','\u7d27\ufffd?\u6309\u94ae',"    + "'device_normal_dangerbutton','2','0','0','ROOT','0','0')");
		db.execSQL("insert into tb_device(device_id,device_name,device_icon,is_auto,child_type,device_type,device_parent,device_status,device_scene)values('81','\u7761\u7720\ufffd',"           + "'device_light_normal_off','2','0','0','ROOT','0','0')");

	}
	
	/**
	 * Seeds tb_area with three rows, ids '1' to '3'. All share area_id '0', item_area and
	 * device_status '1', and their area_type values are '0', '2' and '1' in that order. Only the
	 * first row has a non-empty text_status. Rows '2' and '3' use the same device_img.
	 */
	private void initAreaTable(SQLiteDatabase db) {
		db.execSQL("insert into tb_area(device_id,device_name,device_img,item_area,text_status,area_id,area_type,device_status)values('1','书房门磁',"+ "'device_default_doorwin','大厅','报警 撤防','0','0','1')");
		db.execSQL("insert into tb_area(device_id,device_name,device_img,item_area,text_status,area_id,area_type,device_status)values('2','客厅空调',"+ "'device_default_themp','大厅','','0','2','1')");
		db.execSQL("insert into tb_area(device_id,device_name,device_img,item_area,text_status,area_id,area_type,device_status)values('3','\u7535\u89c6\ufffd',"                    + "'device_default_themp','大厅','','0','1','1')");
	}
	
	/**
	 * Inserts into tb_fun exactly the same three rows that initAreaTable inserts into tb_area, so
	 * the two tables start with equal content.
	 */
	private void initFunTable(SQLiteDatabase db) {
		db.execSQL("insert into tb_fun(device_id,device_name,device_img,item_area,text_status,area_id,area_type,device_status)values('1','书房门磁',"+ "'device_default_doorwin','大厅','报警 撤防','0','0','1')");
		db.execSQL("insert into tb_fun(device_id,device_name,device_img,item_area,text_status,area_id,area_type,device_status)values('2','客厅空调',"+ "'device_default_themp','大厅','','0','2','1')");
		db.execSQL("insert into tb_fun(device_id,device_name,device_img,item_area,text_status,area_id,area_type,device_status)values('3','\u7535\u89c6\ufffd',"                    + "'device_default_themp','大厅','','0','1','1')");
	}

	/**
	 * Runs no statements for any oldVersion/newVersion pair, so an existing database keeps the
	 * tables and rows that onCreate produced.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
