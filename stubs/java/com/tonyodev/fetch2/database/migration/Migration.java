// Stand-in for the base of Fetch's database migrations (com.tonyodev.fetch2.database.migration.Migration).
package com.tonyodev.fetch2.database.migration;

public abstract class Migration {
}
