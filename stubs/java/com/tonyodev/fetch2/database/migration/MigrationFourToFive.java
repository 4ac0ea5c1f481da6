// Stand-in for one of Fetch's database migrations (com.tonyodev.fetch2.database.migration.MigrationFourToFive).
package com.tonyodev.fetch2.database.migration;

public class MigrationFourToFive extends Migration {
}
