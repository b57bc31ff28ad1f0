package com.callerex.yidianhd.modelBean;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

/**
 * DBFlow definition of AppDatabase (file AppDatabase.db): its version, its six tables and the
 * migration to version 5. FlowManager.init loads this class by name.
 */
public final class AppDatabase_Database extends DatabaseDefinition {
  public AppDatabase_Database() {
    addMigration(5, new AppDatabase.MigrationAccidentSaveModel(AccidentSaveModel.class));
    addModelAdapter(new AccidentSaveModel_Table(this));
    addModelAdapter(new QianTaiAdressModel_Table(this));
    addModelAdapter(new SendQianTaiModel_Table(this));
    addModelAdapter(new UpFaceModel_Table(this));
    addModelAdapter(new UserInfo_Table(this));
    addModelAdapter(new WxConfigModel_Table(this));
  }

  @Override
  public final String getDatabaseName() {
    return AppDatabase.NAME;
  }

  @Override
  public final int getDatabaseVersion() {
    return AppDatabase.VERSION;
  }
}
