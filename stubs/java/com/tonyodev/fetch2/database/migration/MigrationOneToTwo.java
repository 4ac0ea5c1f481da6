// Stand-in for one of Fetch's database migrations (com.tonyodev.fetch2.database.migration.MigrationOneToTwo).
package com.tonyodev.fetch2.database.migration;

public class MigrationOneToTwo extends Migration {
}
