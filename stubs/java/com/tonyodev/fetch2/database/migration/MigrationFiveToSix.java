// Stand-in for one of Fetch's database migrations (com.tonyodev.fetch2.database.migration.MigrationFiveToSix).
package com.tonyodev.fetch2.database.migration;

public class MigrationFiveToSix extends Migration {
}
