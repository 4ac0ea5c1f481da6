// Stand-in for one of Fetch's database migrations (com.tonyodev.fetch2.database.migration.MigrationSixToSeven).
package com.tonyodev.fetch2.database.migration;

public class MigrationSixToSeven extends Migration {
}
