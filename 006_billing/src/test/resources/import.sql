-- Run by Hibernate after it creates the test schema from the entities.
-- consignment_book is also mapped by ConsignmentBookGraph (plain id): its id stays generated.
ALTER TABLE consignment_book ALTER COLUMN id BIGINT AUTO_INCREMENT;
-- ODA.category is marked not-null but the charge engine never sets it.
ALTER TABLE oda ALTER COLUMN category SET NULL;
