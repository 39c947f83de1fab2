-- nw: the 30-day program (5 categories x 6 levels = work_id 10001..10030).
--   day30      progress per work_id; day_done 1 = not started (31 = finished). Exactly 30 rows, in id order.
--   workout30  the exercises of each work_id and day in play order (rowid order); a day without rows
--              is a rest day. ex_id = database1810.Sheet1.ID; rep is seconds for the timed ids
--              3, 11, 16, 29, 35, 36, otherwise repetitions.
-- Categories (workout_category[0..4]): Full body, Abs, Butt and legs, Arms and chest, Back.
-- Level = (work_id-10001)%6: easy 1, easy 2, medium 1, medium 2, hard 1, hard 2.
CREATE TABLE day30 (work_id INTEGER, day_done INTEGER);
CREATE TABLE workout30 (work_id INTEGER, day INTEGER, ex_id INTEGER, rep INTEGER);

WITH RECURSIVE w(id) AS (SELECT 10001 UNION ALL SELECT id + 1 FROM w WHERE id < 10030)
INSERT INTO day30 SELECT id, 1 FROM w;

-- Eight exercises per category (cat 0..4), taken in turn: day d starts at slot (d-1)%8.
CREATE TEMP TABLE pool (cat INTEGER, slot INTEGER, ex_id INTEGER);
INSERT INTO pool VALUES
 (0,0,11),(0,1,1),(0,2,0),(0,3,6),(0,4,4),(0,5,3),(0,6,63),(0,7,5),
 (1,0,2),(1,1,10),(1,2,12),(1,3,3),(1,4,15),(1,5,26),(1,6,29),(1,7,21),
 (2,0,1),(2,1,7),(2,2,4),(2,3,13),(2,4,16),(2,5,18),(2,6,20),(2,7,19),
 (3,0,0),(3,1,8),(3,2,14),(3,3,32),(3,4,17),(3,5,30),(3,6,39),(3,7,24),
 (4,0,9),(4,1,23),(4,2,28),(4,3,41),(4,4,7),(4,5,70),(4,6,74),(4,7,57);

-- Levels do 3, 3, 4, 4, 5, 5 exercises a day; every 4th day (4, 8, ..., 28) is a rest day.
-- Reps: 8 + 2*level + (day-1)/3; seconds for timed exercises: 20 + 5*level + (day-1).
WITH RECURSIVE
  w(id) AS (SELECT 10001 UNION ALL SELECT id + 1 FROM w WHERE id < 10030),
  d(day) AS (SELECT 1 UNION ALL SELECT day + 1 FROM d WHERE day < 30),
  k(pos) AS (SELECT 0 UNION ALL SELECT pos + 1 FROM k WHERE pos < 4),
  wd(id, cat, lvl, day) AS (SELECT id, (id - 10001) / 6, (id - 10001) % 6, day FROM w, d WHERE day % 4 <> 0)
INSERT INTO workout30
  SELECT wd.id, wd.day, pool.ex_id,
    CASE WHEN pool.ex_id IN (3, 11, 16, 29, 35, 36) THEN 20 + 5 * lvl + (wd.day - 1)
         ELSE 8 + 2 * lvl + (wd.day - 1) / 3 END
  FROM wd, k, pool
  WHERE k.pos < 3 + lvl / 2 AND pool.cat = wd.cat AND pool.slot = (wd.day - 1 + k.pos) % 8
  ORDER BY wd.id, wd.day, k.pos;

DROP TABLE pool;
