-- Hotel emulator stand-in: its permissions table, one row per rank.
DROP TABLE IF EXISTS permissions;
CREATE TABLE permissions (id INT NOT NULL PRIMARY KEY, rank_name VARCHAR(25) NOT NULL);
INSERT INTO permissions (id, rank_name) VALUES (1, 'User'), (7, 'Admin');
